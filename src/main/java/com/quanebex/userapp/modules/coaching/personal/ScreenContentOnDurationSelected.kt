/*
 * Singleton Duration callback whose invoke ignores the chosen duration and does nothing.
 */
package com.quanebex.userapp.modules.coaching.personal

import com.quanebex.userapp.modules.api.apiservice.Duration

internal object ScreenContentOnDurationSelected : (Duration) -> Unit {
    override fun invoke(duration: Duration) {
    }
}
