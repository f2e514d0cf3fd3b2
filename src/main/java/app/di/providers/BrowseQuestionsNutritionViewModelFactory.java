/*
 * Creates a new BrowseQuestionsNutritionViewModel from the browse-question repository on each
 * call; nothing is cached and the argument is not checked.
 */
package app.di.providers;

import com.norvorio.community.browse.BrowseQuestionsNutritionViewModel;
import com.norvorio.community.data.repository.BrowseQuestionRepository;

public final class BrowseQuestionsNutritionViewModelFactory {
  public static BrowseQuestionsNutritionViewModel newInstance(
      BrowseQuestionRepository repository) {
    return new BrowseQuestionsNutritionViewModel(repository);
  }
}
