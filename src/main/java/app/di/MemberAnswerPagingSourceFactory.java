/*
 * Creates a MemberAnswerPagingSource for a given member id. Each source gets a member repository
 * built by a static ViewModelComponentImpl helper from the switching provider's outer factory.
 */
package app.di;

import com.norvorio.community.data.repository.MemberAnswerPagingSource;

public final class MemberAnswerPagingSourceFactory implements MemberAnswerPagingSource.Factory {
    public final ViewModelComponentImpl.SwitchingProvider repositoryComponent;

    public MemberAnswerPagingSourceFactory(final ViewModelComponentImpl.SwitchingProvider repositoryComponent) {
        this.repositoryComponent = repositoryComponent;
    }

    @Override
    public MemberAnswerPagingSource create(final Integer memberId) {
        return new MemberAnswerPagingSource(ViewModelComponentImpl.createMemberRepository(repositoryComponent.outerFactory), memberId);
    }
}
