/*
 * Returns a newly constructed LikeViewModel that wraps the given posts repository; each call makes
 * a new one.
 */
package app.di.providers;

import com.norvorio.community.data.repository.PostsRepository;
import com.norvorio.community.question.LikeViewModel;

public final class LikeViewModelFactory {
  public static LikeViewModel newInstance(PostsRepository repository) {
    return new LikeViewModel(repository);
  }
}
