/*
 * Stores the edited message body text in the view model's body value.
 */
package com.quanebex.userapp.modules.support

fun ContactSupportViewModel.onBodyChanged(value: String) {
    body.value = value
}
