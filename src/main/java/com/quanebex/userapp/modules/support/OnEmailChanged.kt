/*
 * Stores the edited email address text in the view model's email value.
 */
package com.quanebex.userapp.modules.support

fun ContactSupportViewModel.onEmailChanged(value: String) {
    email.value = value
}
