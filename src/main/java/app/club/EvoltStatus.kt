/*
 * Holds Evolt data with defaults meaning off and UNKNOWN state, except isEnabledOnCoachingTab,
 * which defaults to true.
 */
package app.club

import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.shared.data.EvoltState

data class EvoltStatus(
    val lastSession: BodyComposition? = null,
    val isEnabled: Boolean = false,
    val isEnabledOnPlanTab: Boolean = false,
    val isEnabledOnCoachingTab: Boolean = true,
    val evoltState: EvoltState = EvoltState.UNKNOWN,
    val isEvoltLegalTextRequired: Boolean = false,
)
