/*
 * Creates a BrowseFeaturedQuestionsViewModel from a paging source factory; each call builds a new
 * instance and no state is kept.
 */
package browse;

import com.norvorio.community.browse.BrowseFeaturedQuestionsViewModel;
import com.norvorio.community.data.repository.BrowseQuestionPagingSource.QuestionPagingSourceFactory;

public final class BrowseFeaturedQuestionsViewModelFactory {
    public static BrowseFeaturedQuestionsViewModel create(QuestionPagingSourceFactory browseRepository) {
        return new BrowseFeaturedQuestionsViewModel(browseRepository);
    }
}
