/*
 * Emits an EmailClub effect with the club's email, skipping null or blank addresses.
 */
package com.quanebex.userapp.modules.support

fun ContactSupportViewModel.onEmailClick() {
    val email = clubProfile?.email
    if (email != null && email.isNotBlank()) {
        coordinate(ContactSupportViewModel.Effect.EmailClub(email))
    }
}
