/*
 * Creates a BrowseQuestionsViewModel by passing the saved state handle, the paging source factory
 * and the posts and tags repositories straight to its constructor in that order. Nothing is
 * cached, so each call returns a new view model.
 */
package browse;

import androidx.lifecycle.SavedStateHandle;

import com.norvorio.community.browse.BrowseQuestionsViewModel;
import com.norvorio.community.data.repository.BrowseQuestionPagingSource.QuestionPagingSourceFactory;
import com.norvorio.community.data.repository.PostsRepository;
import com.norvorio.community.data.repository.TagsRepository;

public final class BrowseQuestionsViewModelFactory {
    public static BrowseQuestionsViewModel create(SavedStateHandle savedStateHandle, QuestionPagingSourceFactory browseRepository, PostsRepository postsRepository, TagsRepository tagsRepository) {
        return new BrowseQuestionsViewModel(savedStateHandle, browseRepository, postsRepository, tagsRepository);
    }
}
