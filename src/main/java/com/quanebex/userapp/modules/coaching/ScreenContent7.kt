/*
 * Wraps the coaching screen's state and callbacks in a composable lambda. When invoked with a
 * ContentScope, it hands every stored value, unchanged and in the same order, to a
 * ScreenContent7Body and passes that body to BoxWithConstraintsKt.a. Its only logic is the
 * changed-bits check below.
 */
package com.quanebex.userapp.modules.coaching

import android.graphics.drawable.Drawable

import androidx.compose.foundation.layout.BoxWithConstraintsKt
import androidx.compose.runtime.Composer

import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.brireno.ConnectedApp

import kotlin.jvm.internal.Lambda

import lambdas.ComposableLambdas

import scopes.ContentScope

internal class ScreenContent7(
    val headerContent: Any?,
    val headerImage: Drawable?,
    val isVerified: Boolean,
    val isReadOnly: Boolean,
    val onServiceClick: (CoachingService) -> Unit,
    val isRefreshing: Boolean,
    val title: String?,
    val onBackClick: () -> Unit,
    val userId: Long,
    val reachability: Reachability?,
    val coachName: String?,
    val hasBodyScan: Boolean,
    val servicesHidden: Boolean,
    val showBrireNo: Boolean,
    val reservations: List<Appointment>,
    val canCancelReservations: Boolean,
    val onBookClick: () -> Unit,
    val emptyMessage: String?,
    val onReservationClick: (Appointment) -> Unit,
    val showReservations: Boolean,
    val bodyScanPending: Boolean?,
    val onConnectAppClick: () -> Unit,
    val connectedApp: ConnectedApp?
) : Lambda<Unit>(3), (ContentScope, Composer, Int) -> Unit {
    override fun invoke(boxWithConstraintsScope: ContentScope, composer: Composer, changed: Int) {
        // 0x51 keeps bits 1, 16 and 64 of changed. The body is emitted unless that gives exactly
        // 16 and composer.t() returns true. For example, changed = 0 gives 0, so the body always
        // runs, while changed = 16 gives 16 and leaves composer.t() to decide.
        if ((changed and 0x51) != 16 || !composer.t()) {
            // Values are matched by position, and several fields share a type (Boolean, () ->
            // Unit). A swapped argument would still compile, so this list must stay in step with
            // ScreenContent7Body's constructor.
            BoxWithConstraintsKt.a(null, null, false, ComposableLambdas.composableLambda(composer, 27507020, true, ScreenContent7Body(headerContent, headerImage, isVerified, isReadOnly, onServiceClick, isRefreshing, title, onBackClick, userId, reachability, coachName, hasBodyScan, servicesHidden, showBrireNo, reservations, canCancelReservations, onBookClick, emptyMessage, onReservationClick, showReservations, bodyScanPending, onConnectAppClick, connectedApp)), composer, 3072, 7)
        } else {
            composer.x()
        }
    }
}
