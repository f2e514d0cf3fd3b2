/*
 * Passes a book-button click straight to the view model's onBookClick.
 */
package com.quanebex.userapp.modules.coaching.personal

internal class PersonalScheduleScreenOnBookClick(private val receiver: PersonalScheduleViewModel) : () -> Unit {
    override fun invoke() {
        receiver.onBookClick()
    }
}
