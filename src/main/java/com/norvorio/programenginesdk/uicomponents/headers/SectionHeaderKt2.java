/*
 * Renders a section header by passing title, subtitle, a number and an action callback into
 * AdaptiveLayoutHeader as two composable lambdas, one for the title and one for the rest. Each
 * parameter can be omitted through a bit in defaultFlags, and an omitted value becomes null or the
 * default modifier. Per-parameter change bits decide whether the body can be skipped during
 * recomposition.
 */
package com.norvorio.programenginesdk.uicomponents.headers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.norvorio.programenginesdk.uicomponents.misc.AdaptiveLayoutHeaderKt;

import g1.f1_2;

import gx.a_2;

public final class SectionHeaderKt2 {

    public static final void SectionHeader(int changedFlags, int defaultFlags, Composer composer, Modifier modifier, Integer num, String title, String subtitle, a_2 onAction) {

        int dirty;
        ComposerImpl composerImplStartRestartGroup = composer.startRestartGroup(-1000229538);
        // Change bits use 3-bit slots in the order modifier, title, subtitle, num, onAction, which
        // differs from the Java parameter order. The matching defaultFlags bits are 1, 2, 4, 8 and
        // 16.
        if ((defaultFlags & 1) != 0) {
            dirty = changedFlags | 6;
        } else if ((changedFlags & 14) == 0) {
            dirty = (composerImplStartRestartGroup.changed(modifier) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((defaultFlags & 2) != 0) {
            dirty |= 48;
        } else if ((changedFlags & 112) == 0) {
            dirty |= composerImplStartRestartGroup.changed(title) ? 32 : 16;
        }
        if ((defaultFlags & 4) != 0) {
            dirty |= 384;
        } else if ((changedFlags & 896) == 0) {
            dirty |= composerImplStartRestartGroup.changed(subtitle) ? 256 : 128;
        }
        if ((defaultFlags & 8) != 0) {
            dirty |= 3072;
        } else if ((changedFlags & 7168) == 0) {
            dirty |= composerImplStartRestartGroup.changed(num) ? 2048 : 1024;
        }
        if ((defaultFlags & 16) != 0) {
            dirty |= 24576;
        } else if ((changedFlags & 57344) == 0) {
            dirty |= composerImplStartRestartGroup.changedInstance(onAction) ? 16384 : 8192;
        }
        // 46811 selects the force bit and the low and high bit of each of the five slots. 9362 is
        // the unchanged value 2 in every slot (2 + 16 + 128 + 1024 + 8192), so one changed
        // argument makes the body run.
        if ((46811 & dirty) != 9362 || !composerImplStartRestartGroup.getSkipping()) {
            // An omitted argument is replaced before use, and the restart object below receives
            // these replaced values, not the caller's.
            if ((defaultFlags & 1) != 0) {
                modifier = Modifier.Companion.b;
            }
            if ((defaultFlags & 2) != 0) {
                title = null;
            }
            if ((defaultFlags & 4) != 0) {
                subtitle = null;
            }
            if ((defaultFlags & 8) != 0) {
                num = null;
            }
            if ((defaultFlags & 16) != 0) {
                onAction = null;
            }
            // Only the modifier's own change bits (dirty & 14) are forwarded. Title goes into the
            // first lambda, and subtitle, onAction and num go into the second.
            AdaptiveLayoutHeaderKt.AdaptiveLayoutHeader(modifier, 0.0f, 0.0f, null, null, o1.a_2.b(composerImplStartRestartGroup, 658914998, true, new SectionHeaderKt$SectionHeader$1(title)), null, null, o1.a_2.b(composerImplStartRestartGroup, -1927997485, true, new SectionHeaderKt$SectionHeader$2(subtitle, onAction, num)), composerImplStartRestartGroup, (dirty & 14) | 100859904, 222);
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
        }
        // When a restart scope exists, its d field stores an object holding both flag words and
        // all five resolved arguments.
        f1_2 scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.d = new SectionHeaderKt$SectionHeader$3(changedFlags, defaultFlags, modifier, num, title, subtitle, onAction);
        }
    }
}
