/*
 * Four composable dialogs for the gym busy meter's location flow, each a thin wrapper over
 * DialogsKt.CommonAlertDialog with fixed string resources. Three of them pass a confirm and a
 * cancel callback straight through. The fourth is shown only while its flag is true, and it wraps
 * its callback in a settings action built with the current Context. Every function keeps its first
 * parameter's flags in bits 1-3 of i6 and its second parameter's flags in bits 4-6, then stores a
 * lambda that holds the original arguments.
 */
package com.quanebex.userapp.modules.gymbusymeter.base;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.components.DialogsKt;

import f10.x_2;

import g1.f1_2;

public final class BaseBusyMeterFragmentKt {
    public static final void showAskFineLocationPermissionDialog(gx.a_2 function0, gx.a_2 function02, Composer composer, int i6) {
        int i9;
        ComposerImpl q = composer.q(-1606959754);
        // This slot is filled with 4 or 2 only when the caller left it unset (i6 & 14 == 0).
        // Caller-supplied bits are kept as they are.
        if ((i6 & 14) == 0) {
            i9 = (q.m(function0) ? 4 : 2) | i6;
        } else {
            i9 = i6;
        }
        if ((i6 & 112) == 0) {
            i9 |= q.m(function02) ? 32 : 16;
        }
        if ((i9 & 91) != 18 || !q.t()) {
            // function0 is the dialog's fifth argument and function02 its seventh, so their
            // three-bit groups move from bits 1-3 to bits 13-15 (57344) and from bits 4-6 to bits
            // 19-21 (3670016). The default mask 388 sets bits 2, 7 and 8, which covers the third,
            // eighth and ninth arguments (null, null, false).
            DialogsKt.CommonAlertDialog(x_2.C(R.string.find_gym_ask_exact_location_dialog_title, q), x_2.C(R.string.find_gym_ask_location_dialog_desc, q), null, x_2.C(R.string.allow, q), function0, x_2.C(R.string.cancel, q), function02, null, false, q, (i9 << 12) & 57344 | ((i9 << 15) & 3670016), 388);
        } else {
            q.x();
        }
        f1_2 Z = q.Z();
        if (Z != null) {
            Z.d = new BaseBusyMeterFragmentKt$ShowAskFineLocationPermissionDialog$1(function0, function02, i6);
        }
    }

    public static final void showAskLocationPermissionExplanationDialog(gx.a_2 function0, gx.a_2 function02, Composer composer, int i6) {
        int i9;
        ComposerImpl q = composer.q(-687619599);
        if ((i6 & 14) == 0) {
            i9 = (q.m(function0) ? 4 : 2) | i6;
        } else {
            i9 = i6;
        }
        if ((i6 & 112) == 0) {
            i9 |= q.m(function02) ? 32 : 16;
        }
        if ((i9 & 91) != 18 || !q.t()) {
            // No description is given here, so 390 adds bit 1 to 388 to mark the second argument
            // as defaulted as well.
            DialogsKt.CommonAlertDialog(x_2.C(R.string.find_gym_need_location, q), null, null, x_2.C(R.string.find_gym_location_settings, q), function0, x_2.C(R.string.cancel, q), function02, null, false, q, (i9 << 12) & 57344 | ((i9 << 15) & 3670016), 390);
        } else {
            q.x();
        }
        f1_2 Z = q.Z();
        if (Z != null) {
            Z.d = new BaseBusyMeterFragmentKt$ShowAskLocationPermissionExplanationDialog$1(function0, function02, i6);
        }
    }

    public static final void showAskLocationPermissionRationaleDialog(gx.a_2 function0, gx.a_2 function02, Composer composer, int i6) {
        int i9;
        ComposerImpl q = composer.q(1385789903);
        if ((i6 & 14) == 0) {
            i9 = (q.m(function0) ? 4 : 2) | i6;
        } else {
            i9 = i6;
        }
        if ((i6 & 112) == 0) {
            i9 |= q.m(function02) ? 32 : 16;
        }
        if ((i9 & 91) != 18 || !q.t()) {
            DialogsKt.CommonAlertDialog(x_2.C(R.string.find_gym_ask_location_dialog_title, q), x_2.C(R.string.find_gym_need_location, q), null, x_2.C(R.string.allow, q), function0, x_2.C(R.string.cancel, q), function02, null, false, q, (i9 << 12) & 57344 | ((i9 << 15) & 3670016), 388);
        } else {
            q.x();
        }
        f1_2 Z = q.Z();
        if (Z != null) {
            Z.d = new BaseBusyMeterFragmentKt$ShowAskLocationPermissionRationaleDialog$1(function0, function02, i6);
        }
    }

    public static final void showEnableLocationServicesDialog(int i6, Composer composer, gx.a_2 function0, boolean z2) {
        int i9;
        ComposerImpl q = composer.q(191724539);
        if ((i6 & 14) == 0) {
            i9 = (q.d(z2) ? 4 : 2) | i6;
        } else {
            i9 = i6;
        }
        if ((i6 & 112) == 0) {
            i9 |= q.m(function0) ? 32 : 16;
        }
        if ((i9 & 91) != 18 || !q.t()) {
            if (z2) {
                // The Context is read only while the dialog is shown. The settings button gets a
                // lambda holding the Context and function0, while cancel gets function0 alone.
                // Only function0's flags are shifted, into the seventh slot, because the fifth
                // argument is a freshly built object.
                Context context = (Context) q.g(AndroidCompositionLocals_androidKt.b);
                DialogsKt.CommonAlertDialog(x_2.C(R.string.find_gym_enable_location_services_dialog_title, q), null, null, x_2.C(R.string.settings, q), new BaseBusyMeterFragmentKt$ShowEnableLocationServicesDialog$1(context, function0), x_2.C(R.string.cancel, q), function0, null, false, q, (i9 << 15) & 3670016, 390);
            }
        } else {
            q.x();
        }
        f1_2 Z = q.Z();
        if (Z != null) {
            Z.d = new BaseBusyMeterFragmentKt$ShowEnableLocationServicesDialog$2(z2, function0, i6);
        }
    }
}
