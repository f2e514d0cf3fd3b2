/*
 * Stores every argument of a ScreenContent call, including three changed masks and a default mask,
 * so that call can be replayed with the same values once a Composer is supplied. Fields are
 * declared in the order ScreenContent takes its parameters and forwarded in that same order, so
 * adding, removing or reordering a parameter there needs the same change in both the field list
 * and invoke.
 */
package com.quanebex.userapp.modules.coaching

import android.graphics.drawable.Drawable
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.brireno.ConnectedApp
import f10.x_2

// Recomposition callback that calls ScreenContent again with the captured arguments.
internal class ScreenContentLambda(
    private val enabled: Boolean,
    private val snackbarHostState: SnackbarHostState,
    private val title: String,
    private val subtitle: String,
    private val reachability: Reachability?,
    private val icon: Drawable?,
    private val payload: Any?,
    private val flagX: Boolean,
    private val flagY: Boolean,
    private val appointments: List<Appointment>,
    private val onAppointmentClick: (Appointment) -> Unit,
    private val flagB: Boolean,
    private val onRefresh: () -> Unit,
    private val label: String,
    private val onServiceSelected: (CoachingService) -> Unit,
    private val flagF: Boolean,
    private val timeMillis: Long,
    private val onCancel: () -> Unit,
    private val flagI: Boolean,
    private val flagJ: Boolean,
    private val connectedApp: ConnectedApp?,
    private val flagL: Boolean,
    private val optionalFlag: Boolean?,
    private val onDismiss: () -> Unit,
    private val flagO: Boolean,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int,
    private val default: Int,
) : (Composer, Int) -> Unit {
    /**
     * The Int argument is ignored; only the composer differs between runs, every other value comes
     * from the captured fields.
     */
    override fun invoke(composer: Composer, unused: Int) {
        // changed is OR-ed with 1 before going through x_2.E, so its lowest bit is always set
        // (0b100 becomes 0b101); changed1 and changed2 pass through x_2.E unchanged and default is
        // passed as is.
        CoachingFragmentKt.ScreenContent(
            enabled,
            snackbarHostState,
            title,
            subtitle,
            reachability,
            icon,
            payload,
            flagX,
            flagY,
            appointments,
            onAppointmentClick,
            flagB,
            onRefresh,
            label,
            onServiceSelected,
            flagF,
            timeMillis,
            onCancel,
            flagI,
            flagJ,
            connectedApp,
            flagL,
            optionalFlag,
            onDismiss,
            flagO,
            composer,
            x_2.E(changed or 1),
            x_2.E(changed1),
            x_2.E(changed2),
            default,
        )
    }
}
