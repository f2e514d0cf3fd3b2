/*
 * Stores every argument of one SupportForm call and replays it against whichever composer it is
 * given. This lets the form be recomposed with the same fields, errors, files, content and
 * callbacks.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.runtime.Composer
import f10.x_2
import i0.f_2
import java.io.File

class SupportForm7(
    private val state: f_2,
    private val onSubmit: () -> Unit,
    private val files: List<File>,
    private val onFileSelected: (File) -> Unit,
    private val isSubmitting: Boolean,
    private val name: String,
    private val onNameChange: (String) -> Unit,
    private val nameError: ContactSupportViewModel.Error,
    private val email: String,
    private val onEmailChange: (String) -> Unit,
    private val emailError: ContactSupportViewModel.Error,
    private val message: String,
    private val onMessageChange: (String) -> Unit,
    private val messageError: ContactSupportViewModel.Error,
    private val submitError: ContactSupportViewModel.SubmitError,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The force argument is unused. changed is OR-ed with 1 before going through x_2.E,
        // changed1 goes through x_2.E as is, and changed2 is passed unchanged.
        ContactSupportFragmentKt.SupportForm(
            state, onSubmit, files, onFileSelected, isSubmitting,
            name, onNameChange, nameError,
            email, onEmailChange, emailError,
            message, onMessageChange, messageError,
            submitError, content, composer,
            x_2.E(changed or 1), x_2.E(changed1), changed2
        )
    }
}
