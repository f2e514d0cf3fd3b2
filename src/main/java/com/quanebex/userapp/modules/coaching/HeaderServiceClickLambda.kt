/*
 * Click callback that ignores any clicked item and always reports CoachingService.GENERAL_COACHING
 * to the captured onServiceClick handler.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.modules.coaching.data.CoachingService

internal class HeaderServiceClickLambda(
    private val onServiceClick: (CoachingService) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onServiceClick(CoachingService.GENERAL_COACHING)
    }
}
