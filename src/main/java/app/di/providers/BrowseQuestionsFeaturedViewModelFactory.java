/*
 * Creates a new BrowseQuestionsFeaturedViewModel from the featured-question repository on each
 * call; nothing is cached and the argument is not checked.
 */
package app.di.providers;

import com.norvorio.community.browse.BrowseQuestionsFeaturedViewModel;
import com.norvorio.community.data.repository.FeaturedQuestionRepository;

public final class BrowseQuestionsFeaturedViewModelFactory {
  public static BrowseQuestionsFeaturedViewModel newInstance(
      FeaturedQuestionRepository repository) {
    return new BrowseQuestionsFeaturedViewModel(repository);
  }
}
