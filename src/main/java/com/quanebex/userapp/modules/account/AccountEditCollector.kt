/*
 * Turns UI events from the account view model into navigation: an edit-account event opens the
 * account edit destination carrying its edit model, and every other event is ignored.
 */
package com.quanebex.userapp.modules.account

import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector
import navigation.AccountEditDirections

class AccountEditCollector(
    private val fragment: AccountFragment,
) : FlowCollector<AccountViewModel.UiEvent> {
    override suspend fun emit(value: AccountViewModel.UiEvent) {
        when (value) {
            is AccountViewModel.UiEvent.EditAccountEvent -> {
                fragment.navigateToWithOptions(AccountEditDirections(value.accountEditModel), null)
            }
            else -> {}
        }
    }
}
