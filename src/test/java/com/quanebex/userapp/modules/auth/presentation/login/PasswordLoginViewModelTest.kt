/*
 * Tests how PasswordLoginViewModel handles failed password logins. Answering is a stub
 * IAuthService that returns a fixed AuthResult from verifyCode and records the two strings it was
 * called with. submit fills in the username and password, submits, and returns both the view model
 * and the stub for inspection.
 */
package com.quanebex.userapp.modules.auth.presentation.login

import com.quanebex.userapp.modules.auth.data.IAuthService
import com.quanebex.userapp.modules.auth.data.IAuthService.AuthResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordLoginViewModelTest {
    /**
     * Only verifyCode and cancel do anything. Every other member throws through error, so a test
     * fails if the view model calls one of them.
     */
    private class Answering(private val result: AuthResult) : IAuthService {
        var asked: Pair<String, String>? = null
        override suspend fun verifyCode(phone: String, code: String) = result.also { asked = phone to code }
        override suspend fun sendCode(method: IAuthService.AuthMethod) = error("unused")
        override suspend fun submitPhone(phone: String) = error("unused")
        override suspend fun sendCodeTo(emailOrPhone: String, authMethod: IAuthService.AuthMethod) = error("unused")
        override suspend fun resendCode(method: IAuthService.AuthMethod) = error("unused")
        override suspend fun enrollPhone(phone: String) = error("unused")
        override suspend fun cancel() = Unit
    }

    /**
     * onSubmission runs inside runBlocking, and the pair is returned only after it completes.
     */
    private fun submit(result: AuthResult): Pair<PasswordLoginViewModel, Answering> = runBlocking {
        val service = Answering(result)
        val viewModel = PasswordLoginViewModel(service)
        viewModel.username.value = "member@example.com"
        viewModel.password.value = "secret"
        viewModel.onSubmission()
        viewModel to service
    }

    @Test
    fun rejectedCredentialsAndOtherFailuresShowTheirErrorsAndFreeTheForm() {
        val (rejected, service) = submit(AuthResult.Failure.InvalidCredentials)
        // The username and password reach verifyCode as its two arguments, in that order.
        assertEquals("member@example.com" to "secret", service.asked)
        assertEquals(PasswordLoginViewModel.Error.INVALID_CREDS, rejected.inputError.value)
        // After a failure, the status returns to IDLE so the form can be submitted again.
        assertEquals(PasswordLoginViewModel.State.IDLE, rejected.status.value)

        val (offline, _) = submit(AuthResult.Failure.NoInternet)
        // NoInternet has no error of its own and shows as UNKNOWN.
        assertEquals(PasswordLoginViewModel.Error.UNKNOWN, offline.inputError.value)
    }
}
