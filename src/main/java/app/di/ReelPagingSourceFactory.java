/*
 * Creates a ReelPagingSource per request, each with a reel repository built by a static
 * ViewModelComponentImpl helper from the switching provider's outer factory.
 */
package app.di;

import com.norvorio.community.data.repository.ReelPagingSource;

public final class ReelPagingSourceFactory implements ReelPagingSource.ReelPagingSourceFactory {
    public final ViewModelComponentImpl.SwitchingProvider repositoryComponent;

    public ReelPagingSourceFactory(final ViewModelComponentImpl.SwitchingProvider repositoryComponent) {
        this.repositoryComponent = repositoryComponent;
    }

    @Override
    public ReelPagingSource create(final String memberId, final int limit, final Integer videoSource) {
        // The arguments are reordered: the constructor takes videoSource first, then memberId and
        // limit.
        return new ReelPagingSource(ViewModelComponentImpl.createReelRepository(repositoryComponent.outerFactory), videoSource, memberId, limit);
    }
}
