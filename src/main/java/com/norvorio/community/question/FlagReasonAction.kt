/*
 * A no-argument function that, on each call, passes the question's id to the flag view model's
 * selectReason.
 */
package com.norvorio.community.question

import com.norvorio.community.bottomsheet.FlagBottomSheetViewModel
import app.theme2.Question

internal class FlagReasonAction(
    private val flagViewModel: FlagBottomSheetViewModel,
    private val question: Question
) : () -> Unit {
    override fun invoke() {
        val id = question.id
        flagViewModel.selectReason(id)
    }
}
