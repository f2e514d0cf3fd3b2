/*
 * Draws a box filled with a gradient of ThemeColors.gradientStart and gradientEnd. Two remembered
 * int states, width and height, are created once and passed to a callback attached through the
 * modifier. The gradient's geometry is scaled from their values. The function uses the
 * restart-group protocol: it can skip when the modifier is unchanged, and it registers a restart
 * object when the group ends.
 */
package com.norvorio.programenginesdk.uicomponents.cards;

import app.bridge.ListUtils;
import app.bridge.SharedHelpers;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.n_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.r_2;

import g1.f1_2;
import g1.r0_2;

import gx.l_2;

import icons.ThemeColors;

import vz.y1_2;

import z1.m0_2;
import z1.w_2;

public final class SmartWorkoutVerticalBackgroundKt {

    public static final void SmartWorkoutVerticalBackground(int changedFlags, int defaultFlags, Composer composer, Modifier modifier) {
        int dirty;
        ComposerImpl composerImplStartRestartGroup = composer.startRestartGroup(1535212250);
        // A defaulted modifier sets bits 6. Otherwise, when the caller sent no bits under mask 14,
        // a change check sets 4 (changed) or 2 (unchanged).
        if ((defaultFlags & 1) != 0) {
            dirty = changedFlags | 6;
        } else if ((changedFlags & 14) == 0) {
            dirty = (composerImplStartRestartGroup.changed(modifier) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        // Only a result of 2 under mask 11 (unchanged or defaulted) lets the body skip, and then
        // only while the composer is skipping. A changed modifier gives 4 & 11 = 0 and forces the
        // body to run.
        if ((dirty & 11) != 2 || !composerImplStartRestartGroup.getSkipping()) {
            if ((defaultFlags & 1) != 0) {
                modifier = Modifier.Companion.b;
            }
            int initialSize = 0;
            // Both states start at 0 and are created only when the slot holds the
            // Composer.Companion.a marker, so they persist across recompositions.
            Object maxWidth = composerImplStartRestartGroup.h();
            if (maxWidth == Composer.Companion.a) {

                maxWidth = SharedHelpers.createParcelableIntState(0);
                composerImplStartRestartGroup.E(maxWidth);
            }
            r0_2 width = (r0_2) maxWidth;
            Object maxHeight = composerImplStartRestartGroup.h();
            if (maxHeight == Composer.Companion.a) {

                maxHeight = SharedHelpers.createParcelableIntState(initialSize);
                composerImplStartRestartGroup.E(maxHeight);
            }
            r0_2 height = (r0_2) maxHeight;

            composerImplStartRestartGroup.startReplaceableGroup(836763409);
            // The callback is recreated when either state object differs or when no callback has
            // been stored yet.
            boolean changed = composerImplStartRestartGroup.changed(width) | composerImplStartRestartGroup.changed(height);
            Object sizeCallback = composerImplStartRestartGroup.h();
            if (changed || sizeCallback == Composer.Companion.a) {
                sizeCallback = new SmartWorkoutVerticalBackgroundKt$SmartWorkoutVerticalBackground$1$1(width, height);
                composerImplStartRestartGroup.E(sizeCallback);
            }
            l_2 function1 = (l_2) sizeCallback;
            composerImplStartRestartGroup.V(false);


            // y1_2.b takes 20% of height first and then 20% of width. For example, 500 and 300
            // give 100.0 and 60.0. Before the states get a non-zero value, both arguments are 0.
            BoxKt.Box(androidx.compose.foundation.a_2.a(
                    r_2.a(modifier.then(n_2.c), function1),
                    new m0_2(ListUtils.filterNotNull(new w_2[]{new w_2(ThemeColors.gradientStart), new w_2(ThemeColors.gradientEnd)}), null, y1_2.b(height.c() * 0.2f, width.c() * 0.2f), 9187343241974906880L, 0)), composerImplStartRestartGroup, 0);
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
        }
        // When endRestartGroup returns non-null, its d field gets an object built from the
        // modifier (defaulted if it was omitted) and both flag words.
        f1_2 scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.d = new SmartWorkoutVerticalBackgroundKt$SmartWorkoutVerticalBackground$2(modifier, changedFlags, defaultFlags);
        }
    }
}
