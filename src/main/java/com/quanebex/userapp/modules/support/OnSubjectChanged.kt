/*
 * Stores the edited subject text in the view model's subject value.
 */
package com.quanebex.userapp.modules.support

fun ContactSupportViewModel.onSubjectChanged(value: String) {
    subject.value = value
}
