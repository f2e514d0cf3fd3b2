package com.quanebex.userapp.modules.digitalkey

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

class PassEventCollector(private val fragment: AddPassFragment) :
    FlowCollector<AddPassViewModel.AddPassResult> {
    /**
     * Only OpenPass starts a wallet save: the pass's save link opens for result 15, which
     * onActivityResult hands back to the view model. Other results are ignored here.
     */
    override suspend fun emit(value: AddPassViewModel.AddPassResult) {
        when (value) {
            is AddPassViewModel.AddPassResult.OpenPass -> with(fragment) {
                @Suppress("DEPRECATION")
                startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(value.passUrl)), 15)
            }
            else -> Unit
        }
    }
}
