/*
 * Shows the common resource-based alert dialog with the unknown-error text and a close button
 * while the flag is true, and renders nothing while it is false. The int arguments follow the
 * Compose changed and default masks. A lambda capturing the original arguments, including the raw
 * masks, is stored on the object returned by q.Z() when that object is non-null.
 */
package com.quanebex.userapp.modules.evolt.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.components.DialogsKt;

import g1.f1_2;

public final class ErrorDialogKt {
    public static final void showGenericErrorPopup(int i6, int i9, Composer composer, gx.a_2 function0, boolean z2) {
        ComposerImpl q = composer.q(-501856196);
        // i9 marks defaulted arguments: bit 0 for the visibility flag, bit 1 for the dismiss callback
        int changed;
        // A defaulted flag gets the value 6 in its slot, and 6 & 91 = 2, so in the test below it
        // counts the same as an unchanged value.
        if ((i9 & 1) != 0) {
            changed = i6 | 6;
        } else if ((i6 & 14) == 0) {
            changed = (q.d(z2) ? 4 : 2) | i6;
        } else {
            changed = i6;
        }
        // A defaulted callback gets 48, and 48 & 91 = 16, which again matches the unchanged
        // pattern.
        if ((i9 & 2) != 0) {
            changed |= 48;
        } else if ((i6 & 112) == 0) {
            changed |= q.m(function0) ? 32 : 16;
        }
        // Example: an unchanged flag (2) and a changed callback (32) give 34 & 91 = 2, which is
        // not 18, so the body runs and the dialog is built again.
        if ((changed & 91) != 18 || !q.t()) {
            if ((i9 & 1) != 0) {
                z2 = false;
            }
            if ((i9 & 2) != 0) {
                function0 = ErrorDialogKt$GenericErrorPopup$1.INSTANCE;
            }
            if (z2) {
                q.f(-601028094);
                boolean m4 = q.m(function0);
                Object h6 = q.h();
                // A new wrapper around the callback is built only when the callback comparison is
                // true or the stored slot still equals Composer.Companion.a. Otherwise the stored
                // h6 is passed on as it is.
                if (m4 || h6 == Composer.Companion.a) {
                    h6 = new ErrorDialogKt$GenericErrorPopup$2$1(function0);
                    q.E(h6);
                }
                q.V(false);
                // 229 sets bits 0, 2, 5, 6 and 7, which marks the five null arguments as
                // defaulted. 3120 puts the flag 3 into the slots of the two resource ids, the
                // second and fourth arguments.
                DialogsKt.CommonAlertDialogRes(null, R.string.error_unknown, null, R.string.close, (gx.a_2) h6, null, null, null, q, 3120, 229);
            }
        } else {
            q.x();
        }
        f1_2 Z = q.Z();
        if (Z != null) {
            Z.d = new ErrorDialogKt$GenericErrorPopup$3(i6, i9, function0, z2);
        }
    }
}
