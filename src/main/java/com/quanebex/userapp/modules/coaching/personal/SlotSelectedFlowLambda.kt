/*
 * Function object that returns the view model's currentSlots() on each invocation.
 */
package com.quanebex.userapp.modules.coaching.personal

private class SlotSelectedFlowLambda(
    private val receiver: PersonalScheduleViewModel
) : () -> Any? {
    override fun invoke(): Any? {
        return receiver.currentSlots()
    }
}
