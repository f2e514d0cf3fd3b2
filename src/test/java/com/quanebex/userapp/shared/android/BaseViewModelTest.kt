/*
 * Checks how BaseViewModel.launch handles a failing block, using a subclass that records whatever
 * reaches onError. The assertions directly after each launch rely on the failure being handled
 * before launch returns.
 */
package com.quanebex.userapp.shared.android

import com.quanebex.userapp.modules.api.internal.retrofit.NoInternetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelTest {
    private class RecordingViewModel : BaseViewModel<BaseViewModel.UiState>() {
        val errors = mutableListOf<Throwable>()
        override fun onError(throwable: Throwable) {
            errors += throwable
        }
    }

    @Test
    fun lostConnectionOnlyEndsLoadingWhileOtherFailuresReachOnError() {
        val viewModel = RecordingViewModel()
        // A lost connection is absorbed: loading ends and onError is not called.
        viewModel.launch { throw NoInternetException("offline", null) }
        assertFalse(viewModel.isLoading)
        assertTrue(viewModel.errors.isEmpty())

        val failure = IllegalStateException("boom")
        // Loading is switched on first, so the test can show that a general failure leaves it
        // untouched.
        viewModel.loadingState.value = true
        viewModel.launch { throw failure }
        assertEquals(listOf<Throwable>(failure), viewModel.errors)
        assertTrue(viewModel.isLoading)
    }
}
