/*
 * Emits a Call effect with the club's phone number, skipping null or blank numbers.
 */
package com.quanebex.userapp.modules.support

fun ContactSupportViewModel.onCallClick() {
    val phone = clubProfile?.phoneNumber
    if (phone != null && phone.isNotBlank()) {
        coordinate(ContactSupportViewModel.Effect.Call(phone))
    }
}
