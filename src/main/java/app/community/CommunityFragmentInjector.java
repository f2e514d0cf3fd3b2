/*
 * Injection entry point that CommunityFragmentBase casts its generated component to and calls
 * once.
 */
package app.community;

import com.quanebex.userapp.modules.community.CommunityFragment;

public interface CommunityFragmentInjector {
	void injectCommunityFragment(CommunityFragment fragment);
}
