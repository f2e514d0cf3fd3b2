package com.quanebex.userapp.modules.coaching.personal

// Forwards the selected page to the view model.
class PageSelectedHandler(private val viewModel: PersonalScheduleViewModel) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        val svm = viewModel
        // The page index is stored as given; no range check happens here.
        svm.selectedTabIndex.value = page
    }
}
