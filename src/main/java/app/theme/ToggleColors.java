/*
 * A color set for a toggle control holding eight packed color values: a checked and an unchecked
 * variant for each of four roles. Each role method picks the variant from isChecked, wraps it in a
 * ColorValue and returns it as state through SnapshotState.rememberUpdatedState, between calls on
 * the Composer using a fixed per-method constant. equals and hashCode cover all eight values, so
 * two instances built from the same colors compare equal.
 */
package app.theme;

import androidx.compose.runtime.Composer;

import colors.ColorValue;

import composestate.MutableState;

import app.bridge.SnapshotState;

import hashing.HashingUtils;

public final class ToggleColors implements ColorProvider {

    public final long checkedPrimary;
    public final long checkedSecondary;
    public final long checkedTertiary;
    public final long checkedQuaternary;
    public final long uncheckedPrimary;
    public final long uncheckedSecondary;
    public final long uncheckedTertiary;
    public final long uncheckedQuaternary;

    /**
     * Argument order is the four checked roles, then the four unchecked roles; swapping the two
     * groups silently inverts the toggle's appearance.
     */
    public ToggleColors(long checkedPrimary, long checkedSecondary, long checkedTertiary, long checkedQuaternary, long uncheckedPrimary, long uncheckedSecondary, long uncheckedTertiary, long uncheckedQuaternary) {
        this.checkedPrimary = checkedPrimary;
        this.checkedSecondary = checkedSecondary;
        this.checkedTertiary = checkedTertiary;
        this.checkedQuaternary = checkedQuaternary;
        this.uncheckedPrimary = uncheckedPrimary;
        this.uncheckedSecondary = uncheckedSecondary;
        this.uncheckedTertiary = uncheckedTertiary;
        this.uncheckedQuaternary = uncheckedQuaternary;
    }

    @Override
    public MutableState primaryColor(boolean isChecked, Composer composer) {
        composer.f(-1901056857);
        // isChecked true yields checkedPrimary and false yields uncheckedPrimary; the other three
        // methods apply the same rule to their own role.
        long colorValue = isChecked ? checkedPrimary : uncheckedPrimary;
        MutableState color = SnapshotState.rememberUpdatedState(new ColorValue(colorValue), composer);
        composer.I();
        return color;
    }

    @Override
    public MutableState quaternaryColor(boolean isChecked, Composer composer) {
        composer.f(-1675397618);
        // Same selection for the fourth role: checkedQuaternary when checked, uncheckedQuaternary
        // otherwise.
        long colorValue = isChecked ? checkedQuaternary : uncheckedQuaternary;
        MutableState color = SnapshotState.rememberUpdatedState(new ColorValue(colorValue), composer);
        composer.I();
        return color;
    }

    @Override
    public MutableState secondaryColor(boolean isChecked, Composer composer) {
        composer.f(341153525);
        // Same selection for the second role: checkedSecondary when checked, uncheckedSecondary
        // otherwise.
        long colorValue = isChecked ? checkedSecondary : uncheckedSecondary;
        MutableState color = SnapshotState.rememberUpdatedState(new ColorValue(colorValue), composer);
        composer.I();
        return color;
    }

    @Override
    public MutableState tertiaryColor(boolean isChecked, Composer composer) {
        composer.f(-1141126375);
        // Same selection for the third role: checkedTertiary when checked, uncheckedTertiary
        // otherwise.
        long colorValue = isChecked ? checkedTertiary : uncheckedTertiary;
        MutableState color = SnapshotState.rememberUpdatedState(new ColorValue(colorValue), composer);
        composer.I();
        return color;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Requires the exact ToggleColors class; null or any other type is unequal.
            if (other != null && ToggleColors.class == other.getClass()) {
                ToggleColors colors = (ToggleColors) other;
                // All eight pairs must match through ColorValue.equalsValue, so a single differing
                // unchecked color is enough to make two sets unequal.
                if (ColorValue.equalsValue(this.checkedPrimary, colors.checkedPrimary) && ColorValue.equalsValue(this.checkedSecondary, colors.checkedSecondary) && ColorValue.equalsValue(this.checkedTertiary, colors.checkedTertiary) && ColorValue.equalsValue(this.checkedQuaternary, colors.checkedQuaternary) && ColorValue.equalsValue(this.uncheckedPrimary, colors.uncheckedPrimary) && ColorValue.equalsValue(this.uncheckedSecondary, colors.uncheckedSecondary) && ColorValue.equalsValue(this.uncheckedTertiary, colors.uncheckedTertiary) && ColorValue.equalsValue(this.uncheckedQuaternary, colors.uncheckedQuaternary)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in declaration order. The Long hash of checkedPrimary times 31
        // seeds the chain, and each later field through uncheckedTertiary is mixed in with
        // HashingUtils.combine and multiplier 31. The Long hash of uncheckedQuaternary is added
        // last.
        int result = Long.hashCode(this.checkedPrimary);
        int i = ColorValue.hashSeed;
        return Long.hashCode(this.uncheckedQuaternary) + HashingUtils.combine(this.uncheckedTertiary, HashingUtils.combine(this.uncheckedSecondary, HashingUtils.combine(this.uncheckedPrimary, HashingUtils.combine(this.checkedQuaternary, HashingUtils.combine(this.checkedTertiary, HashingUtils.combine(this.checkedSecondary, result * 31, 31), 31), 31), 31), 31), 31);
    }
}
