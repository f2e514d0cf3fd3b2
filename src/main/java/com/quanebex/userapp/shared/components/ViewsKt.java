/*
 * Shared view helpers. HorizontalDivider resolves defaults for modifier, thickness and color, then
 * hands them to androidx.compose.material.g_2.a.a. Defaults are applied when bit 1 of changed is
 * clear or e0() returns true; otherwise x() runs and the passed values are kept. createComposeView
 * builds a ComposeView with a fixed composition strategy.
 */
package com.quanebex.userapp.shared.components;

import android.content.Context;

import androidx.compose.material.ColorsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import g1.f1_2;

import v0.g_2;

import z1.w_2;

public final class ViewsKt {
    public static final void HorizontalDivider(float thickness, int changed, int defaults, long color, Composer composer, Modifier modifier) {
        ComposerImpl startRestartGroup = composer.q(-22455270);
        int defaultModifier = defaults & 1;
        int dirty;
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (startRestartGroup.K(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int defaultThickness = defaults & 2;
        if (defaultThickness != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= startRestartGroup.i(thickness) ? 32 : 16;
        }
        // When the caller sent no color bits, a defaulted color records 128; otherwise k(color)
        // picks 256 or 128.
        if ((changed & 896) == 0) {
            dirty |= ((defaults & 4) == 0 && startRestartGroup.k(color)) ? 256 : 128;
        }
        // 731 masks all three arguments' flags and 146 requires bits 2, 16 and 128. For example,
        // dirty 146 allows the skip, while 4 | 16 | 128 = 148 masks to 144 and forces drawing.
        if (((dirty & 731) != 146) || !startRestartGroup.t()) {
            startRestartGroup.t0();
            if ((changed & 1) == 0 || startRestartGroup.e0()) {
                if (defaultModifier != 0) {
                    modifier = Modifier.a_2.b;
                }
                if (defaultThickness != 0) {
                    // The default thickness is the float 1, passed unchanged to g_2.a.a.
                    thickness = 1;
                }
                if ((defaults & 4) != 0) {
                    // The default color is f() of the ColorsKt.a colors passed with 0.1f through
                    // w_2.b. It is worked out again on each composition that takes this branch.
                    color = w_2.b(((g_2) startRestartGroup.g(ColorsKt.a)).f(), 0.1f);
                    // Clears the change flags of the color argument.
                    dirty &= -897;
                }
            } else {
                startRestartGroup.x();
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            }
            startRestartGroup.W();
            // Forwards the three arguments' bits; the color bits are already cleared when color
            // was defaulted.
            androidx.compose.material.g_2.a.a(thickness, (dirty & 14) | (dirty & 112) | (dirty & 896), 0, color, startRestartGroup, modifier);
        } else {
            startRestartGroup.x();
        }
        f1_2 endRestartGroup = startRestartGroup.Z();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ViewsKt$HorizontalDivider$1(thickness, changed, defaults, color, modifier);
        }
    }

    public static ComposeView createComposeView(Context context) {
        ComposeView composeView = new ComposeView(context, null, 0);
        // With this strategy the composition is disposed when the view tree's lifecycle is
        // destroyed, rather than being tied only to window detachment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.a);
        return composeView;
    }
}
