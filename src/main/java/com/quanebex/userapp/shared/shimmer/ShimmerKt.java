/*
 * Builds Compose modifiers that add a shimmer when isShimmering is true and otherwise return the
 * given modifier unchanged. In both methods the bits of the mask i choose several settings. The
 * resolved values go to an inspector object, which ComposedModifierKt.a combines with the base
 * modifier.
 */
package com.quanebex.userapp.shared.shimmer;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;

import k3.e_2;
import k3.m_2;

import p0.g_2;
import p0.h_2;

import app.theme3.ColorPalette;

public final class ShimmerKt {

    public static Modifier shimmerText(
            Modifier modifier,
            boolean isShimmering,
            ShimmerBrightness shimmerBrightness,
            int lines,
            long fontSize,
            int i
    ) {
        Modifier theModifier;
        // Bit 2 picks paletteColor23 over 0, bit 4 picks Full over the given brightness, bits 8
        // and 0x40 turn on their flags, 0x10 forces one line, and 0x20 uses m_2.c in place of
        // fontSize. For example, i = 0x14 gives Full and maxLine 1 whatever brightness and lines
        // were passed.
        long shimmerColor = (i & 2) != 0 ? ColorPalette.paletteColor23 : 0L;
        ShimmerBrightness shimmerTextBrightness = (i & 4) != 0 ? ShimmerBrightness.Full.INSTANCE : shimmerBrightness;
        boolean shouldSizeOnIntrinsicHeight = (i & 8) != 0;
        int maxLine = (i & 0x10) != 0 ? 1 : lines;
        long shimmerTextFontSize = (i & 0x20) != 0 ? m_2.c : fontSize;
        boolean wrapContentExpectedSize = (i & 0x40) != 0;
        Modifier baseModifier = modifier;

        if (isShimmering) {
            // The duration and shape are fixed here and are not read from the mask.
            int shimmerDuration = 3000;

            g_2 shimmerShape = h_2.a;

            ShimmerKt$shimmerText$1 shimmerModifierInspector = new ShimmerKt$shimmerText$1(
                    shimmerDuration,
                    shouldSizeOnIntrinsicHeight,
                    shimmerTextBrightness,
                    shimmerTextFontSize,
                    maxLine,
                    shimmerColor,
                    shimmerShape,
                    wrapContentExpectedSize
            );

            theModifier = ComposedModifierKt.a(baseModifier, InspectableValueKt.a, shimmerModifierInspector);

        } else {
            theModifier = baseModifier;
        }

        return theModifier;
    }

    public static Modifier shimmerEffect(
            Modifier modifier,
            boolean isShimmering,
            e_2 paddingValues,
            int i
    ) {

        long shimmerColor = (i & 2) != 0 ? ColorPalette.paletteColor23 : 0L;
        // Bit 4 gives a shape from h_2.e(12), and without it the shape stays null. Bit 8 sets the
        // padding to null, so i = 8 ignores paddingValues and leaves no shape.
        g_2 shimmerShape = (i & 4) != 0 ? h_2.e(12) : null;
        e_2 shimmerPadding = (i & 8) != 0 ? null : paddingValues;

        Modifier theModifier = modifier;

        if (isShimmering) {

            ShimmerKt$shimmerEffect$1 shimmerModifierInspector = new ShimmerKt$shimmerEffect$1(shimmerPadding, shimmerColor, shimmerShape);
            theModifier = ComposedModifierKt.a(theModifier, InspectableValueKt.a, shimmerModifierInspector);
        }
        return theModifier;
    }
}
