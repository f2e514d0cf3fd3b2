/*
 * Creates question paging sources on demand for the community screens. Each create call assembles
 * four question repositories and hands them, with the chosen question type and query, to one
 * BrowseQuestionPagingSource. The only state kept is the switching provider, which is used to
 * reach the component that supplies API clients.
 */
package app.di;

import com.norvorio.community.data.repository.BrowseQuestionPagingSource;
import com.norvorio.community.data.repository.BrowseQuestionRepository;
import com.norvorio.community.data.repository.BrowseQuestionServiceImpl;
import com.norvorio.community.data.repository.FeaturedQuestionRepository;
import com.norvorio.community.data.repository.FeaturedQuestionServiceImpl;
import com.norvorio.community.data.repository.TrendingQuestionRepository;
import com.norvorio.community.data.repository.TrendingQuestionServiceImpl;
import com.norvorio.community.data.repository.UnansweredQuestionRepository;
import com.norvorio.community.data.repository.UnansweredQuestionServiceImpl;
import com.norvorio.community.entrypoint.BrowseQuestionType;

import services.BrowseQuestionHolder;
import services.FeaturedQuestionHolder;
import services.TrendingQuestionHolder;
import services.UnansweredQuestionHolder;

public final class BrowseQuestionPagingSourceFactory implements BrowseQuestionPagingSource.QuestionPagingSourceFactory {
    /**
     * Reached through outerFactory.component to get community API clients for each repository
     * built below.
     */
    public final ViewModelComponentImpl.SwitchingProvider repositoryComponent;

    public BrowseQuestionPagingSourceFactory(final ViewModelComponentImpl.SwitchingProvider repositoryComponent) {
        this.repositoryComponent = repositoryComponent;
    }

    @Override
    public BrowseQuestionPagingSource create(final String query, final BrowseQuestionType questionType) {
        // The four repositories are built in the constructor's order: trending, browse, featured,
        // unanswered. Each has its own holder wrapping its own service impl and a static course
        // page mapper. createCommunityApiClient is called once per service, four times per create.
        // Nothing is shared between paging sources, so each new query gets a fresh repository set.
        return new BrowseQuestionPagingSource(new TrendingQuestionRepository(new TrendingQuestionHolder(new TrendingQuestionServiceImpl(repositoryComponent.outerFactory.component.createCommunityApiClient())), AppComponent.createCoursePageMapper()), new BrowseQuestionRepository(new BrowseQuestionHolder(new BrowseQuestionServiceImpl(repositoryComponent.outerFactory.component.createCommunityApiClient())), AppComponent.createCoursePageMapper()), new FeaturedQuestionRepository(new FeaturedQuestionHolder(new FeaturedQuestionServiceImpl(repositoryComponent.outerFactory.component.createCommunityApiClient())), AppComponent.createCoursePageMapper()), new UnansweredQuestionRepository(new UnansweredQuestionHolder(new UnansweredQuestionServiceImpl(repositoryComponent.outerFactory.component.createCommunityApiClient())), AppComponent.createCoursePageMapper()), questionType, query);
    }
}
