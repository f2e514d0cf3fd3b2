/*
 * When a() fires, starts initSecondStep in the view model's coroutine scope and puts the launched
 * Job in the shared reference, so whoever holds jobRef can reach that coroutine.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.lifecycle.viewModelScope
import com.launchdarkly.sdk.android.c0_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class CreateVerificationCompleteInitListener(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val viewModel: CreateVerificationCompleteViewModel
) : c0_2 {


    override fun a() {
        with(viewModel) {
            viewModel.viewModelScope.launch {
                initSecondStep(viewModel)
            }.also {
                // Any previous Job in the reference is overwritten without being cancelled.
                jobRef.element = it
            }
        }
    }
}
