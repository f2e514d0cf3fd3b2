/*
 * Keeps a FeaturedQuestionServiceImpl in a final field typed as the FeaturedQuestionService
 * interface.
 */
package services;

import com.norvorio.community.data.repository.FeaturedQuestionServiceImpl;

public final class FeaturedQuestionHolder {

    public final FeaturedQuestionService service;

    public FeaturedQuestionHolder(FeaturedQuestionServiceImpl featuredQuestionServiceImpl) {
        this.service = featuredQuestionServiceImpl;
    }
}
