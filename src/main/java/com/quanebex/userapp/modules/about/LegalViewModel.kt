/*
 * Shows legal links on screen and turns clicks into navigation actions. On creation it fetches the
 * legal-links JSON flag from LDManager, with JSON null as the default, parses it into LegalLink
 * items and stores them in Compose state.
 */
package com.quanebex.userapp.modules.about

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.launchdarkly.sdk.LDValue
import kotlinx.coroutines.launch
import legal.LegalLink

class LegalViewModel(val ldManager: LDManager) : BaseViewModel<LegalViewModel.Action>(null) {

    /**
     * Stays empty until the coroutine launched in init assigns the parsed list, so the first
     * render shows no links.
     */
    val libraries = mutableStateOf<List<LegalLink>>(emptyList())

    init {
        viewModelScope.launch {
            libraries.value = LegalLink.parseLegalUrls(ldManager.identifiedJsonVariation(LDFlag.LEGAL_LINKS.key, LDValue.ofNull()))
        }
    }

    fun onWebPageClick(url: String) {
        coordinate(Action.WebPage(url))
    }

    fun onLibrariesClick() {
        coordinate(Action.Libraries)
    }

    /**
     * These actions extend BaseViewModel.UiState so that they can be passed to coordinate.
     */
    sealed class Action : BaseViewModel.UiState {
        data class WebPage(val url: String) : Action()
        data object Libraries : Action()
    }
}
