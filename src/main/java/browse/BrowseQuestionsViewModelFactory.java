package browse;

import androidx.lifecycle.m0_2;

import com.norvorio.community.browse.BrowseQuestionsViewModel;
import com.norvorio.community.data.repository.BrowseQuestionPagingSource.QuestionPagingSourceFactory;
import com.norvorio.community.data.repository.PostsRepository;
import com.norvorio.community.data.repository.TagsRepository;

import inject.Provider;

/**
 * This factory only forwards its arguments. The saved-state handle is passed through to the view
 * model alongside the three repositories.
 */
public final class BrowseQuestionsViewModelFactory implements Provider {
    public static BrowseQuestionsViewModel create(m0_2 savedStateHandle, QuestionPagingSourceFactory browseRepository, PostsRepository postsRepository, TagsRepository tagsRepository) {
        return new BrowseQuestionsViewModel(savedStateHandle, browseRepository, postsRepository, tagsRepository);
    }
}
