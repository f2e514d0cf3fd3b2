package com.quanebex.userapp.modules.support

// Resets the submit result and closes the screen.
fun ContactSupportViewModel.onSuccessDialogDismissClicked() {
    // Replacing the result with a fresh default keeps the dialog from reappearing on return.
    submitResult.value = ContactSupportViewModel.SubmitResult()
    coordinate(ContactSupportViewModel.Effect.Close)
}
