/*
 * Suspending extension that only forwards to the view model's bookSession.
 */
package com.quanebex.userapp.modules.coaching.personal

private suspend fun PersonalScheduleViewModel.bookSessionFromClick() {
    bookSession()
}
