/*
 * Defines the app's text styles. A static initializer builds a four-font Montserrat family and a
 * Material Typography from fixed bold and regular sizes. Each accessor method builds a new
 * TextStyle2 on every call, reading defaultFontFamily at that moment; the initializer sets that
 * field to the generic fontFamily. Sizes and line heights come from Units.sp. Three accessors
 * derive negative letter spacing by repacking a positive sp value with its sign flipped.
 */
package icons;

import font.FontListFontFamily;
import font.FontStyle;
import font.FontWeight;
import font.FontWeightSet;
import font.GenericFontFamily;

import com.quanebex.userapp.R;

import java.util.Arrays;

import graphics.Color2;

import material.Typography;

import text.TextStyle2;

import typeface.FontFactory;

import ui.Units;

import units.TextUnit;

public final class AppTypography
{
    /**
     * Public and not final, so a reassignment affects only styles built by later accessor calls,
     * never ones already returned.
     */
    public static androidx.compose.ui.text.font.b_2 defaultFontFamily;
    public static final FontListFontFamily montserrat;
    public static final GenericFontFamily fontFamily = androidx.compose.ui.text.font.b_2.a;
    public static final FontWeightSet fontWeight = androidx.compose.ui.text.font.b_2.b;

    public static final Typography typography;
    static
    {
        // Each entry pairs an R.font resource with a weight: regular, bold and light, plus italic
        // at normal weight. Renaming a resource breaks compilation here.
        montserrat = new FontListFontFamily(Arrays.asList(
                FontFactory.font(R.font.montserrat_regular, FontWeight.NORMAL, 0, 12),
                FontFactory.font(R.font.montserrat_bold, FontWeight.BOLD, 0, 12),
                FontFactory.font(R.font.montserrat_light, FontWeight.LIGHT, 0, 12),
                FontFactory.font(R.font.montserrat_italic, FontWeight.NORMAL, 1, 8)
        ));

        // Class initialization finishes this block before any static accessor runs, so accessors
        // find this field set unless other code changes it.
        defaultFontFamily = fontFamily;

        // Keep each style's trailing int with its argument pattern: both regular styles use
        // 0xFFFFFD, all bold styles use 0xFFFFF9, and the caption uses 0xFFFFFC.
        final TextStyle2 regular16 = new TextStyle2(0L, Units.sp(16), null, null,
                null, 0L, 0, 0L, 0xFFFFFD);

        TextStyle2 regular14 = new TextStyle2(0L, Units.sp(14), null, null,
                null, 0L, 0, 0L, 0xFFFFFD);

        TextStyle2 bold34 = new TextStyle2(0L,
                Units.sp(34), FontWeight.BOLD, null, null, 0L, 0, 0L, 0xFFFFF9);

        TextStyle2 bold28 = new TextStyle2(0L,
                Units.sp(28), FontWeight.BOLD, null, null, 0L, 0, 0L, 0xFFFFF9);

        TextStyle2 bold22 = new TextStyle2(0L,
                Units.sp(22), FontWeight.BOLD, null, null, 0L, 0, 0L, 0xFFFFF9);

        long size16 = Units.sp(16);
        TextStyle2 bold16 = new TextStyle2(0L, size16, FontWeight.BOLD, null, null, 0L, 0, 0L, 0xFFFFF9);

        long size14 = Units.sp(14);
        TextStyle2 bold14 = new TextStyle2(0L, size14, FontWeight.BOLD, null, null, 0L, 0, 0L, 0xFFFFF9);

        long size12 = Units.sp(12);
        TextStyle2 bold12 = new TextStyle2(0L, size12, FontWeight.BOLD, null, null, 0L, 0, 0L, 0xFFFFF9);

        long size10 = Units.sp(10);
        // The only style here that passes Color2.DEFAULT instead of 0L as its first argument.
        TextStyle2 caption10 = new TextStyle2(Color2.DEFAULT, size10, null, null,
                null, 0L, 0, 0L, 0xFFFFFC);

        // Argument order fixes which slot each style fills: the bold styles from 34sp down to
        // 12sp, then regular16, regular14 and caption10.
        final Typography t = new Typography(
                fontFamily, bold34, bold28, bold22, bold16, bold14, bold12, regular16, regular14, caption10, null, 12672);
        typography = t;
    }

    /**
     * The accessors from here on pair their trailing int with letter spacing: styles passing 0L
     * spacing use 16646097, and styles with spacing use 16645969.
     */
    public static final TextStyle2 labelLarge()
    {
        long fontSize = Units.sp(14);
        long lineHeight = Units.sp(19);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.BOLD, new FontStyle(0), family, 0L, 0, lineHeight, 16646097);
    }

    public static final TextStyle2 bodyMedium()
    {
        long fontSize = Units.sp(13);
        long lineHeight = Units.sp(17);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.W600, new FontStyle(0), family, 0L, 0, lineHeight, 16646097);
    }

    public static final TextStyle2 labelSmall()
    {
        long fontSize = Units.sp(12);
        long lineHeight = Units.sp(16);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.NORMAL, new FontStyle(0), family, 0L, 0, lineHeight, 16646097);
    }

    public static final TextStyle2 titleSmall()
    {
        long fontSize = Units.sp(14);
        long lineHeight = Units.sp(20);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.LIGHT, new FontStyle(0), family, 0L, 0, lineHeight, 16646097);
    }

    public static final TextStyle2 captionLarge()
    {
        long fontSize = Units.sp(11);
        long lineHeight = Units.sp(13);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.NORMAL, new FontStyle(0), family, 0L, 0, lineHeight, 16646097);
    }

    /**
     * The only accessor with a positive sp letter spacing, a flat 1sp at a 10sp font size.
     */
    public static final TextStyle2 headlineSmall()
    {
        long fontSize = Units.sp(10);
        long lineHeight = Units.sp(15);
        long letterSpacing = Units.sp(1);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.BOLD, new FontStyle(0), family, letterSpacing, 0, lineHeight, 16645969);
    }

    /**
     * The repack turns 0.08sp into -0.08sp. titleLarge reaches a negative value differently, by
     * passing -0.24 straight to spOfDouble.
     */
    public static final TextStyle2 buttonText()
    {
        long fontSize = Units.sp(13);
        long lineHeight = Units.sp(18);
        long spacing = Units.spOfDouble(0.08D);
        Units.validate(spacing);
        // negated letter spacing, keeping the unit type bits
        long letterSpacing = Units.pack(-TextUnit.value(spacing), 0xFF00000000L & spacing);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.NORMAL, new FontStyle(0), family, letterSpacing, 0, lineHeight, 16645969);
    }

    /**
     * The only style with em letter spacing, so spacing scales with font size: 0.0038em at 28sp is
     * about 0.106sp.
     */
    public static final TextStyle2 headlineLarge()
    {
        long fontSize = Units.sp(28);
        long lineHeight = Units.sp(34);
        long letterSpacing = Units.em(0.0038D);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.SEMI_BOLD, new FontStyle(0), family, letterSpacing, 0, lineHeight, 16645969);
    }

    /**
     * Same negation as buttonText: 0.41sp becomes -0.41sp, paired with a 17sp font and 22sp line
     * height.
     */
    public static final TextStyle2 bodyLarge() {
        long fontSize = Units.sp(17);
        long lineHeight = Units.sp(22);
        long spacing = Units.spOfDouble(0.41D);
        Units.validate(spacing);
        // negated letter spacing, keeping the unit type bits
        long letterSpacing = Units.pack(-TextUnit.value(spacing), 0xFF00000000L & spacing);

        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.NORMAL, new FontStyle(0), family, letterSpacing, 0, lineHeight, 16645969);
    }

    public static final TextStyle2 titleLarge()
    {
        long fontSize = Units.sp(15);
        long lineHeight = Units.sp(20);
        long letterSpacing = Units.spOfDouble(-0.24D);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.BOLD, new FontStyle(0), family, letterSpacing, 0, lineHeight, 16645969);
    }

    /**
     * Same negation as buttonText: 0.26sp becomes -0.26sp for this 22sp bold style.
     */
    public static final TextStyle2 headlineMedium() {
        long fontSize = Units.sp(22);
        long lineHeight = Units.sp(28);
        long spacing = Units.spOfDouble(0.26D);
        Units.validate(spacing);
        // negated letter spacing, keeping the unit type bits
        long letterSpacing = Units.pack(-TextUnit.value(spacing), 0xFF00000000L & spacing);

        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.BOLD, new FontStyle(0), family, letterSpacing, 0, lineHeight, 16645969);
    }

    /**
     * Like labelLarge, it sets no letter spacing, so it carries the 16646097 trailing value.
     */
    public static final TextStyle2 titleMedium()
    {
        long fontSize = Units.sp(20);
        long lineHeight = Units.sp(25);
        androidx.compose.ui.text.font.b_2 family = defaultFontFamily;
        return new TextStyle2(0L, fontSize, FontWeight.BOLD, new FontStyle(0), family, 0L, 0, lineHeight, 16646097);
    }
}
