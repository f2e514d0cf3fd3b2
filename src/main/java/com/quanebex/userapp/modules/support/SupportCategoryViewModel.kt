/*
 * Backs the support screen for one primary category. It reads that category from the saved
 * navigation arguments and exposes its name and its secondary categories as Compose state. It also
 * records a screen view. The secondary list starts empty and is filled inside viewModelScope after
 * a feature-flag lookup. The nested sealed type holds ContactSupport, which carries a chosen
 * secondary category.
 */
package com.quanebex.userapp.modules.support

import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import id.StringResourceProvider
import java.io.Serializable
import kotlinx.coroutines.launch

class SupportCategoryViewModel(
    savedStateHandle: SavedStateHandle,
    ldManager: LDManager,
    private val analytics: IAnalytics,
    private val supportInfoProvider: StringResourceProvider
) : BaseViewModel<SupportCategoryViewModel.CategoryUiEvent>() {

    // Reads the required navigation argument, failing the same way the generated argument parser does
    private val category: SupportPrimaryCategory = run {
        // A missing key throws during construction, so the view model cannot exist without the
        // argument.
        if (!savedStateHandle.contains("category")) {
            throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(SupportPrimaryCategory::class.java) &&
            !Serializable::class.java.isAssignableFrom(SupportPrimaryCategory::class.java)
        ) {
            throw UnsupportedOperationException(
                SupportPrimaryCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A stored null gets its own message here instead of failing later as a null dereference.
        savedStateHandle.get<SupportPrimaryCategory>("category")
            ?: throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value")
    }
    /**
     * Set once from the category and never updated by this class.
     */
    val name = mutableStateOf(category.name)
    val secondaryCategories = mutableStateOf<List<SupportSecondaryCategory>>(listOf())

    init {
        viewModelScope.launch {
            // False is passed as the fallback value, so an unresolved flag is treated as disabled.
            val isDigitalAccessEnabled = ldManager.identifiedBoolVariation(LDFlag.DIGITAL_KEYS.key, false)
            // Keeps each SupportSecondaryType whose primaryTypes contain this category's type, in
            // entries order. For example, with GYM_ACCESS and the flag off, ACCESS_PASS_PROBLEM is
            // dropped even if it lists GYM_ACCESS.
            secondaryCategories.value = SupportSecondaryType.entries
                .filter { category.type in it.primaryTypes }.let { secondaryCategories ->
                    if (category.type == SupportPrimaryType.GYM_ACCESS && !isDigitalAccessEnabled) {
                        secondaryCategories.filter { it != SupportSecondaryType.ACCESS_PASS_PROBLEM }
                    } else {
                        secondaryCategories
                    }
                }.map {
                // Each display name is looked up once here from the type's nameResId.
                SupportSecondaryCategory(
                    type = it,
                    primaryCategory = category,
                    name = supportInfoProvider.getMessage(it.nameResId)
                )
            }
        }

        // The when is used as an argument, so it must cover every SupportPrimaryType. A new
        // primary type needs a label here before it compiles.
        analytics
            .trackScreen(
                "Support Subcategory",
                IAnalytics.ScreenProps.SupportSubcategoryProps(
                    when (category.type) {
                        SupportPrimaryType.GYM_ACCESS -> "Accessing My Gym"
                        SupportPrimaryType.GYM_MEMBERSHIP -> "My Gym Membership"
                        SupportPrimaryType.TROUBLE_LOGIN -> "Trouble Logging In"
                        SupportPrimaryType.SCHEDULING -> "Scheduling"
                        SupportPrimaryType.WORKOUT_PLAN -> "My Workout Plan"
                        SupportPrimaryType.CHATTING -> "Chatting With My Coach"
                        SupportPrimaryType.OTHER -> "Other"
                    }
                )
            )
    }

    sealed class CategoryUiEvent : BaseViewModel.UiState {
        data class ContactSupport(val category: SupportSecondaryCategory) : CategoryUiEvent()
    }
}
