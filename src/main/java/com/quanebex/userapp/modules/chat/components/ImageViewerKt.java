/*
 * Builds an image request for url using the Android Context read from the composer, and passes it
 * with the modifier to the coil.compose call c_2.a. On later runs it re-enters through
 * ImageViewerKt$ImageViewer$1, which holds the same arguments.
 */
package com.quanebex.userapp.modules.chat.components;

import android.content.Context;

import androidx.compose.foundation.layout.n_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import coil.compose.c_2;

import g1.f1_2;

import v9.g_2;

public final class ImageViewerKt {
    public static final void ImageViewer(int changed, int defaults, Composer composer, Modifier modifier, String url) {
        int dirty;
        b_2 restartComposer = composer.q(704847687);
        // Bit 1 of defaults means the modifier was omitted and is replaced by
        // Modifier.Companion.b. dirty then records 6 for it, or 4 or 2 from K(modifier), and 48,
        // 32 or 16 for url.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.K(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.K(url) ? 32 : 16;
        }
        // With changed 0, defaults 0 and both K calls false, dirty is 18, and 18 & 91 is 18. The
        // request is then built only if t() returns false.
        if ((dirty & 91) != 18 || !restartComposer.t()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion.b;
            }
            g_2.a_2 requestBuilder = new g_2.a_2((Context) restartComposer.g(AndroidCompositionLocals_androidKt.b));
            requestBuilder.c = url;
            requestBuilder.b(true);
            c_2.a(requestBuilder.a(), null, modifier.h(n_2.c), null, 0.0f, restartComposer, 56, 1016);
        } else {
            restartComposer.x();
        }
        f1_2 scope = restartComposer.Z();
        if (scope != null) {
            scope.d = new ImageViewerKt$ImageViewer$1(changed, defaults, modifier, url);
        }
    }
}
