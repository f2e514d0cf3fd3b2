/*
 * Compose functions for the workout details screen. ShowProgress passes true to
 * DialogsKt.ProgressDialog exactly when state equals BUSY. WorkoutDetailsScreen keeps one
 * SnackbarHostState in the slot table and shares it between two users: the effect handler, which
 * also gets the view model and the app Resources, and the scaffold's snackbar host. Both functions
 * build dirty bits from changed, may take the skip branch, and then store a lambda holding their
 * original arguments on the restart group.
 */
package com.quanebex.userapp.modules.workouts;

import a2.v_2;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.quanebex.userapp.shared.components.DialogsKt;
import com.quanebex.userapp.shared.components.UserAppScaffoldKt;

import g1.f1_2;
import g1.z_2;

import gx.p_2;

public final class WorkoutDetailsFragmentKt {
    public static final void ShowProgress(WorkoutDetailsViewModel.State state, Composer composer, int changed) {
        ComposerImpl startRestartGroup = composer.q(-1308576035);
        int dirty = changed;
        // Bits 14 of changed belong to state; when none are set, K(state) decides whether 4 or 2
        // is ORed in, so the mask is non-zero either way.
        if ((changed & 14) == 0) {
            dirty |= startRestartGroup.K(state) ? 4 : 2;
        }
        // With dirty 2, 2 & 11 == 2 and the dialog call is replaced by x() if t() also returns
        // true; with dirty 4, 4 & 11 == 0 and the dialog is composed again.
        if (((dirty & 11) != 2) || !startRestartGroup.t()) {
            DialogsKt.ProgressDialog(state == WorkoutDetailsViewModel.State.BUSY, null, null, startRestartGroup, 0, 6);
        } else {
            startRestartGroup.x();
        }
        f1_2 endRestartGroup = startRestartGroup.Z();
        if (endRestartGroup != null) {
            // The lambda keeps the caller's changed rather than dirty, so a restart works the
            // flags out again; nothing is stored when Z() returns null.
            endRestartGroup.d = new WorkoutDetailsFragmentKt$ShowProgress$1(state, changed);
        }
    }

    public static final void WorkoutDetailsScreen(p_2 content, WorkoutDetailsViewModel workoutDetailsViewModel, Composer composer, int changed) {
        ComposerImpl startRestartGroup = composer.q(89771806);
        // The snackbar host state is created once and then reused from the slot table.
        Object rememberedValue = startRestartGroup.h();
        if (rememberedValue == Composer.a_3.a) {
            rememberedValue = v_2.a(startRestartGroup);
        }
        SnackbarHostState snackbarHostState = (SnackbarHostState) rememberedValue;
        // Resources are read from the Context composition local and handed to the effect handler
        // together with the snackbar state.
        Resources resources = ((Context) startRestartGroup.g(AndroidCompositionLocals_androidKt.b)).getResources();
        z_2.e(workoutDetailsViewModel.effects, new WorkoutDetailsFragmentKt$WorkoutDetailsScreen$1(workoutDetailsViewModel, snackbarHostState, resources, null), startRestartGroup);
        // The same snackbarHostState goes through ScaffoldKt.d, so the effect handler and the
        // scaffold share one state object; o1.a_2.b wraps content and the view model lambdas under
        // fixed keys.
        UserAppScaffoldKt.UserAppScaffold(null, false, false, false, ScaffoldKt.d(snackbarHostState, startRestartGroup, 1),
                o1.a_2.b(startRestartGroup, 1804431682, true, new WorkoutDetailsFragmentKt$WorkoutDetailsScreen$2(content)), null, null,
                null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                o1.a_2.b(startRestartGroup, 1898289956, true, new WorkoutDetailsFragmentKt$WorkoutDetailsScreen$3(workoutDetailsViewModel)), startRestartGroup, 196608,
                0, 48, 2097103);
        f1_2 endRestartGroup = startRestartGroup.Z();
        if (endRestartGroup != null) {
            // Captures content, the view model and changed so the whole screen can be run again
            // with the same inputs.
            endRestartGroup.d = new WorkoutDetailsFragmentKt$WorkoutDetailsScreen$4(content, workoutDetailsViewModel, changed);
        }
    }
}
