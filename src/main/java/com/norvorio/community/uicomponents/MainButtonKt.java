/*
 * Draws a button whose content is built from the text string, and forwards onClick, the modifier
 * and an enabled flag to ButtonKt.a. The i10 int carries change bits and i11 is a default mask.
 * From these MainButton decides whether to skip. It fills in Modifier.Companion.b and enabled=true
 * when the defaults are asked for. It then registers a block that calls itself again with the same
 * arguments.
 */
package com.norvorio.community.uicomponents;

import androidx.compose.material.ButtonKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import androidx.compose.ui.Modifier;

import functions.Function0;

import lambdas.ComposableLambdas;

import runtime.ScopeUpdateScope;

public final class MainButtonKt {

    public static final void MainButton(int i10, int i11, Composer composer, Modifier modifier, String text, Function0 onClick, boolean z10) {
        int i12;
        boolean z11;
        ComposerImpl g10 = composer.q(-1704980656);
        if ((i11 & 1) != 0) {
            i12 = i10 | 6;
        } else if ((i10 & 14) == 0) {
            i12 = (g10.K(text) ? 4 : 2) | i10;
        } else {
            i12 = i10;
        }
        if ((i11 & 2) != 0) {
            i12 |= 48;
        } else if ((i10 & 112) == 0) {
            i12 |= g10.K(modifier) ? 32 : 16;
        }
        if ((i11 & 4) != 0) {
            i12 |= 384;
        } else if ((i10 & 896) == 0) {
            i12 |= g10.d(z10) ? 256 : 128;
        }
        if ((i11 & 8) != 0) {
            i12 |= 3072;
        } else if ((i10 & 7168) == 0) {
            i12 |= g10.m(onClick) ? 2048 : 1024;
        }
        // Each parameter owns a three-bit slot: text, modifier, enabled, onClick. The value 1170
        // is 2 in every slot (2+16+128+1024), so the body is skipped only when masking with 5851
        // gives exactly that and g10.t() is true.
        if ((i12 & 5851) == 1170 && g10.t()) {
            g10.x();
            z11 = z10;
        } else {
            if ((i11 & 2) != 0) {
                modifier = Modifier.Companion.b;
            }
            boolean z12 = (i11 & 4) != 0 ? true : z10;
            z11 = z12;
            // Shifting right by 9 moves onClick's change bits down to the lowest slot, which is
            // onClick's position in this call. Modifier and enabled keep their slots.
            ButtonKt.a(onClick, modifier, z12, null, null, null, null, null, null, ComposableLambdas.composableLambda(g10, 223945056, true, new ButtonKt$MainButton$1(text)), g10, ((i12 >> 9) & 14) | 805306368 | (i12 & 112) | (i12 & 896), 504);
        }
        ScopeUpdateScope scope = g10.Z();
        if (scope != null) {
            scope.block = new ButtonKt$MainButton$2(i10, i11, modifier, text, onClick, z11);
        }
    }
}
