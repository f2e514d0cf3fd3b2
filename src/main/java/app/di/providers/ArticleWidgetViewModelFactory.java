/*
 * Creates a fresh ArticleWidgetViewModel around the given question repository on each call, with
 * no caching or checks.
 */
package app.di.providers;

import com.norvorio.community.article.ArticleWidgetViewModel;
import com.norvorio.community.data.repository.QuestionRepository;

public final class ArticleWidgetViewModelFactory {
  public static ArticleWidgetViewModel newInstance(QuestionRepository repository) {
    return new ArticleWidgetViewModel(repository);
  }
}
