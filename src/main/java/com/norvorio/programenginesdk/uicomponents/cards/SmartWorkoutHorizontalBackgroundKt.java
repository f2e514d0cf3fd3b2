/*
 * Draws a box filled with a two-color gradient built from ThemeColors.gradientStart and
 * gradientEnd. Two remembered int states are created once and passed to a callback attached
 * through the modifier, and the brush takes one of them as an argument. The function follows the
 * restart-group protocol: it can skip its body when the modifier has not changed, and it registers
 * a restart object when the group ends.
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

import z1.w_2;

public final class SmartWorkoutHorizontalBackgroundKt {

    public static final void SmartWorkoutHorizontalBackground(int changedFlags, int defaultFlags, Composer composer, Modifier modifierParam) {
        Modifier modifier;

        ComposerImpl composerImplStartRestartGroup = composer.startRestartGroup(8409306);
        int initialSize = 0;
        // If defaultFlags bit 0 is set, the modifier's bits become 6, and 6 & 11 = 2. If the
        // caller left bits 1–3 empty, a change check supplies 4 (changed) or 2 (unchanged). For
        // example, changedFlags 0 with a changed modifier gives 4, and 4 & 11 = 0, so the body
        // runs. Skipping happens only for a result of 2 while the composer is skipping.
        if ((((defaultFlags & 1) != 0 ? changedFlags | 6 : (changedFlags & 14) == 0 ? (composerImplStartRestartGroup.changed(modifierParam) ? 4 : 2) | changedFlags : changedFlags) & 11) != 2 || !composerImplStartRestartGroup.getSkipping()) {
            // With defaultFlags bit 0 set, the passed modifier is ignored and Modifier.Companion.b
            // is used instead.
            modifier = (defaultFlags & 1) != 0 ? Modifier.Companion.b : modifierParam;

            Object yStateSlot = composerImplStartRestartGroup.h();
            // A new int state starting at 0 is made only when the slot holds the
            // Composer.Companion.a marker, so the same state object survives recompositions.
            if (yStateSlot == Composer.Companion.a) {

                yStateSlot = SharedHelpers.createParcelableIntState(0);
                composerImplStartRestartGroup.E(yStateSlot);
            }
            r0_2 yState = (r0_2) yStateSlot;
            Object screenWidth = composerImplStartRestartGroup.h();
            if (screenWidth == Composer.Companion.a) {

                screenWidth = SharedHelpers.createParcelableIntState(initialSize);
                composerImplStartRestartGroup.E(screenWidth);
            }
            r0_2 width = (r0_2) screenWidth;

            composerImplStartRestartGroup.startReplaceableGroup(-1347833130);
            // The callback is rebuilt only when either state object differs or nothing is stored
            // yet, which keeps it stable across ordinary recompositions.
            boolean changed = composerImplStartRestartGroup.changed(yState) | composerImplStartRestartGroup.changed(width);
            Object sizeCallback = composerImplStartRestartGroup.h();
            if (changed || sizeCallback == Composer.Companion.a) {
                sizeCallback = new SmartWorkoutHorizontalBackgroundKt$SmartWorkoutHorizontalBackground$1$1(yState, width);
                composerImplStartRestartGroup.E(sizeCallback);
            }
            l_2 function1 = (l_2) sizeCallback;
            composerImplStartRestartGroup.V(false);


            // The brush reads only yState, and width reaches nothing here except the callback.
            BoxKt.Box(androidx.compose.foundation.a_2.a(
                    r_2.a(modifier.then(n_2.c), function1),
                    z1.r_2.a_2.c(ListUtils.filterNotNull(new w_2[]{new w_2(ThemeColors.gradientStart), new w_2(ThemeColors.gradientEnd)}), yState.c(), 8)), composerImplStartRestartGroup, 0);
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
            modifier = modifierParam;
        }
        // endRestartGroup may return null, and then no restart object is stored. Otherwise its d
        // field receives an object built from the resolved modifier and both flag words.
        f1_2 scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.d = new SmartWorkoutHorizontalBackgroundKt$SmartWorkoutHorizontalBackground$2(modifier, changedFlags, defaultFlags);
        }
    }
}
