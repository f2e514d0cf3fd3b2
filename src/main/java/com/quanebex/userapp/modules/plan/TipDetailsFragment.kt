/*
 * Shows a task article for a navigation-supplied id inside a fragment hosting Compose content.
 * TipDetailsScreen puts TaskArticle in a scaffold with a transparent app bar that shows the
 * caller's navigation icon. Each completion toggle is written into the previous back stack entry's
 * saved state under "completed". A true toggle also pops back after a short delay, and the
 * article's done action pops back at once.
 */
package com.quanebex.userapp.modules.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.injection.ui.InjectableFragment
import app.plan.navigation.TipDetailsFragmentArgs
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.UserAppTheme
import com.norvorio.programenginesdk.taskarticle.TaskArticle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TipDetailsFragment : InjectableFragment() {

    override fun getScreenName() = "Task Subscreen Details"
    private val args: TipDetailsFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(inflater.context)
        composeView.setContent {
            UserAppTheme {
                // This scope belongs to the composition, so a pending delayed pop is cancelled if
                // the composition is disposed first.
                val coroutineScope = rememberCoroutineScope()
                TipDetailsScreen(
                    articleId = args.articleId,
                    topBar = { fragmentNavBackIconWithAction(this@TipDetailsFragment) },
                    onCompleted = { isCompleted ->
                        findNavController().previousBackStackEntry
                            ?.savedStateHandle
                            ?.set("completed", isCompleted)
                        if (isCompleted) coroutineScope.launch {
                            // The result is already stored before this wait, so the previous
                            // screen can read it once it resumes; a false toggle only stores the
                            // value and stays here.
                            delay(300)
                            findNavController().popBackStack()
                        }
                    },
                    onBack = { findNavController().popBackStack() },
                )
            }
        }
        return composeView

    }
}

@Composable
fun TipDetailsScreen(articleId: Int, topBar: (@Composable () -> Unit)?, onCompleted: ((Boolean) -> Unit)? = null, onBack: (() -> Unit)? = null) {
    UserAppScaffold(
        topBar = {
            transparentAppBar(
                title = {},
                navigationIcon = topBar
            )
        }
    ) { _ ->

        TaskArticle(
            taskId = articleId,
            onToggle = onCompleted, onDone = { onBack?.invoke() }
        )
    }
}
