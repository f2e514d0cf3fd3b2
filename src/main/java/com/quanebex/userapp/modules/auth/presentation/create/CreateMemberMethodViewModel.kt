/*
 * Offers the member sign-in methods as a selectable list with the key fob chosen at start, and
 * turns the user's actions into UiEvents passed to coordinate. onNextClicked reads the current
 * selection to pick between the email and key fob events.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.BaseViewModel
import authmethod.MethodType
import authmethod.SelectableMethod

class CreateMemberMethodViewModel : BaseViewModel<CreateMemberMethodViewModel.UiEvent>(null) {

    sealed class UiEvent: BaseViewModel.UiState {
        object HelpRequested: UiEvent()
        object Skipped: UiEvent()
        object KeyFobSelected: UiEvent()
        object EmailSelected: UiEvent()
    }

    /**
     * Each constant supplies the icon and label resources MethodType requires, so a new constant
     * adds a row to methodSelections.
     */
    enum class MemberMethod(@DrawableRes override val iconResId: Int, @StringRes override val nameResId: Int): MethodType {
        KEY_FOB(R.drawable.ic_keyfob_linking, R.string.auth_select_member_method_keyfob),
        EMAIL(R.drawable.ic_email_linking, R.string.auth_select_member_method_email),
    }

    /**
     * One entry per MemberMethod in declaration order, with KEY_FOB alone selected at start.
     */
    val methodSelections = mutableStateOf<List<SelectableMethod<MemberMethod>>>(
        MemberMethod.values().map { method ->
            SelectableMethod(
                method = method,
                selected = method == MemberMethod.KEY_FOB
            )
        }
    )

    fun onSkip() = coordinate(UiEvent.Skipped)

    // Emits the event for the selected method; anything other than email goes the key fob way.
    fun onNextClicked() {
        // With several entries selected, the first in list order wins, so KEY_FOB beats EMAIL;
        // with none selected, method is null.
        val method = methodSelections.value.firstOrNull { it.selected }?.method
        when (method) {
            MemberMethod.EMAIL -> UiEvent.EmailSelected
            else -> UiEvent.KeyFobSelected
        }.also {
            coordinate(it)
        }
    }
}
