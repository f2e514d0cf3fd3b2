/*
 * Builds a new ScreenHeaderViewModel from the given MemberRepository on every call.
 */
package com.norvorio.community.uicomponents;

import com.norvorio.community.data.repository.MemberRepository;

public final class ScreenHeaderViewModelFactory {

    public static ScreenHeaderViewModel newInstance(MemberRepository memberRepository) {
        return new ScreenHeaderViewModel(memberRepository);
    }
}
