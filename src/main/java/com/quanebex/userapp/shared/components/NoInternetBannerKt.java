/*
 * Passes visible, a pair of combined enter transitions, a pair of combined exit transitions and
 * ComposableSingletons$NoInternetBannerKt.lambda2 to AnimatedVisibilityKt.f. visible falls back to
 * false when defaulted.
 */
package com.quanebex.userapp.shared.components;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import g1.f1_2;

public final class NoInternetBannerKt {
    public static final void NoInternetConnectionBanner(int changed, int defaults, Composer composer, boolean visible) {
        ComposerImpl startRestartGroup = composer.q(-1698410219);
        int defaultVisible = defaults & 1;
        int dirty;
        if (defaultVisible != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (startRestartGroup.d(visible) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // dirty 2 gives 2 & 11 == 2 and allows the skip, and so does a defaulted 6, since 6 & 11
        // == 2; dirty 4 gives 0 and forces composing.
        if (((dirty & 11) == 2) && startRestartGroup.t()) {
            startRestartGroup.x();
        } else {
            if (defaultVisible != 0) {
                // A defaulted visible becomes false, so the content stays hidden unless the caller
                // supplies a value.
                visible = false;
            }
            // Only visible's own bits (dirty & 14) are forwarded, combined with the constant
            // 200064.
            AnimatedVisibilityKt.f(visible, null, EnterExitTransitionKt.e(null, 3).b(EnterExitTransitionKt.d(null, null, 15)), EnterExitTransitionKt.l(null, 15).b(EnterExitTransitionKt.f(null, 3)), null, ComposableSingletons$NoInternetBannerKt.lambda2, startRestartGroup, (dirty & 14) | 200064, 18);
        }
        f1_2 endRestartGroup = startRestartGroup.Z();
        if (endRestartGroup != null) {
            // The restart lambda keeps visible after any default has replaced it.
            endRestartGroup.d = new NoInternetBannerKt$NoInternetConnectionBanner$1(visible, changed, defaults);
        }
    }
}
