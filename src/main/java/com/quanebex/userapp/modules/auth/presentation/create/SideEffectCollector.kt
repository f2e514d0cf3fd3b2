/*
 * Carries out the view-model side effects that need the fragment: it re-arms the one-message SMS
 * consent wait through requestPhoneNumberHint, or it opens the system date settings. The fragment
 * collects these only while its view is at least started.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.content.Intent
import android.provider.Settings
import kotlinx.coroutines.flow.FlowCollector

class SideEffectCollector(
    private val fragment: VerifyCodeFragment
) : FlowCollector<VerifyCodeViewModel.SideEffect> {
    override suspend fun emit(value: VerifyCodeViewModel.SideEffect) {
        when (value) {
            VerifyCodeViewModel.SideEffect.RequestPhoneHint -> {
                fragment.requestPhoneNumberHint()
            }

            VerifyCodeViewModel.SideEffect.OpenDateSettings -> {
                fragment.requireContext().startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            }
        }
    }
}
