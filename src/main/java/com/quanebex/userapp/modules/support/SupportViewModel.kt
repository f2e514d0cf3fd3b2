/*
 * Holds the support screen's data and turns clicks into UiState values passed to coordinate. At
 * construction it builds the category list, reads the enhanced-support flag once, and tracks the
 * screen view under a name chosen by that flag.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.runtime.mutableStateOf
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import id.StringResourceProvider

internal class SupportViewModel(
    supportInfo: StringResourceProvider,
    launchDarklyManager: LDManager,
    private val analytics: IAnalytics
) : BaseViewModel<SupportViewModel.UiState>(null) {

    val primaryCategories = mutableStateOf(
        SupportPrimaryType.entries.map {
            SupportPrimaryCategory(
                type = it,
                name = supportInfo.getMessage(it.nameResId),
            )
        },
    )

    val enhancedSupportEnabled = mutableStateOf(
        launchDarklyManager.ldClient.boolVariation(LDFlag.ENHANCED_SUPPORT_ENABLED.key, false),
    )

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below
     * enhancedSupportEnabled to read its set value.
     */
    init {
        analytics.trackScreen(
            name = when (enhancedSupportEnabled.value) {
                true -> "Support Category"
                false -> "Support"
            },
        )
    }

    fun onCategoryClick(category: SupportPrimaryCategory) = coordinate(UiState.SupportCategoryScreen(category))

    fun onSupportClick() = coordinate(UiState.ContactSupport)

    sealed class UiState : BaseViewModel.UiState {
        data class SupportCategoryScreen(
            val category: SupportPrimaryCategory
        ) : UiState()

        data class WebPage(
            val url: String
        ) : UiState()

        data object ContactSupport : UiState()
    }
}
