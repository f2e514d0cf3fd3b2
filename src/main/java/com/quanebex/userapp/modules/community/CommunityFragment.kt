/*
 * Shows the community screen as a fragment whose view is a ComposeView. It sets the activity title
 * and turns off transition animation. It then renders CommunityScreen under a connectivity banner,
 * inside the app theme and a scaffold with both bars hidden.
 */
package com.quanebex.userapp.modules.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.community.CommunityFragmentBase
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.noInternetConnectionBanner
import com.quanebex.userapp.shared.theme.UserAppTheme

class CommunityFragment : CommunityFragmentBase() {

    /**
     * The viewModels() delegate is lazy and scoped to this fragment, so the view model is first
     * created when composition reads it.
     */
    private val viewModel: CommunityViewModel by viewModels()

    val communityTabName = "Community"

    override fun getScreenName(): String = communityTabName

    /**
     * A zero-length animation makes enter and exit transitions finish at once.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation = ZeroDurationAnimation().apply { duration = 0L }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The safe call skips setting the title when the fragment is not attached to an activity.
        activity?.title = getString(R.string.community_tab_title)
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    UserAppScaffold(showTopBar = false,
                                    showBottomBar = false) {
                        Column {
                            noInternetConnectionBanner(visible = !viewModel.isLoading)
                            CommunityScreen(viewModel)
                        }
                    }
                }
            }
        }
    }
}
