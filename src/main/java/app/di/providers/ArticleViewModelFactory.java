/*
 * Builds an ArticleViewModel from three repositories, passing them straight to its constructor in
 * the same order; each call creates a new instance.
 */
package app.di.providers;

import com.norvorio.community.article.ArticleViewModel;
import com.norvorio.community.data.repository.MemberRepository;
import com.norvorio.community.data.repository.PostsRepository;
import com.norvorio.community.data.repository.QuestionRepository;

public final class ArticleViewModelFactory {
  public static ArticleViewModel newInstance(QuestionRepository repository,
      PostsRepository postsRepository, MemberRepository memberRepository) {
    return new ArticleViewModel(repository, postsRepository, memberRepository);
  }
}
