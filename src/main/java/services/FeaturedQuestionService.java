/*
 * Interface with no members; FeaturedQuestionHolder holds its implementation through this type.
 */
package services;

public interface FeaturedQuestionService {
}
