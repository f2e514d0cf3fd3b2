/*
 * Connects CommunityViewModel to the SDK navigation composable, passing a remembered flag, the
 * deep link as title, the short-URL lookup and the expert-like callback.
 */
@file:JvmName("CommunityFragmentKt")

package com.quanebex.userapp.modules.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.norvorio.community.entrypoint.SdkNavigation

@Composable
internal fun CommunityScreen(
    viewModel: CommunityViewModel,
) {
    val backButtonState = remember { mutableStateOf(false) }

    // collectAsState recomposes when the link changes; a null link becomes an empty title.
    SdkNavigation(
        flagState = backButtonState,
        title = viewModel.deepLinkFlow.collectAsState().value.orEmpty(),
        suspendLookup = viewModel::onCreateDeepLink,
        onExpertClick = { viewModel.onLikeExpertAnswer() }
    )
}
