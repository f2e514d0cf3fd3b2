/*
 * Draws an error message as Material text, colored from the ColorsKt.a composition local and
 * styled from TypographyKt.b, using the caller's modifier or Modifier.a_2.b when it is defaulted.
 */
package com.quanebex.userapp.shared.components;

import androidx.compose.material.ColorsKt;
import androidx.compose.material.TextKt;
import androidx.compose.material.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import g1.f1_2;

import v0.g_2;
import v0.y0_2;

public final class ErrorsKt {
    public static final void InputError(int changed, int defaults, Composer composer, Modifier modifier, String message) {
        ComposerImpl startRestartGroup = composer.q(-1441407364);
        int dirty;
        // Bit 1 of defaults marks message as defaulted and sets its dirty bits to 6 without
        // calling K.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = changed | (startRestartGroup.K(message) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Bit 2 marks the modifier as defaulted; it is replaced with Modifier.a_2.b before
        // drawing.
        int defaultModifier = defaults & 2;
        if (defaultModifier != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= startRestartGroup.K(modifier) ? 32 : 16;
        }
        // 91 covers both arguments' flags and 18 is 2 | 16, the pattern left when both K checks
        // returned false. This is the only case where x() can replace drawing.
        if (((dirty & 91) != 18) || !startRestartGroup.t()) {
            if (defaultModifier != 0) {
                modifier = Modifier.a_2.b;
            }
            // Only the message and modifier bits, (dirty & 14) | (dirty & 112), are forwarded as
            // TextKt.b's change flags.
            TextKt.b(message, modifier, ((g_2) startRestartGroup.g(ColorsKt.a)).b(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((y0_2) startRestartGroup.g(TypographyKt.b)).i, startRestartGroup, (dirty & 14) | (dirty & 112), 0, 65528);
        } else {
            startRestartGroup.x();
        }
        f1_2 endRestartGroup = startRestartGroup.Z();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ErrorsKt$InputError$1(changed, defaults, modifier, message);
        }
    }
}
