package app.ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * Defines helper functions for color state list creation.
 */
public final class ColorStateLists {

  public static final int[] PRESSED_STATE =
      new int[] {android.R.attr.state_pressed};

  public static final int[] FOCUSED_STATE =
      new int[] {android.R.attr.state_focused};

  public static final int[] SELECTED_PRESSED_STATE =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};

  public static final int[] SELECTED_STATE =
      new int[] {android.R.attr.state_selected};

  /** Converts a color state list to a ripple color by doubling the alpha of each color. */
  public static ColorStateList buildStateList(ColorStateList baseColor) {
    // ColorStateList picks the first state set that matches, so the selected entry must stay ahead
    // of focused, and StateSet.NOTHING must stay last as the catch-all. Each entry takes its
    // colour from a different lookup state of the base list, so reordering the rows changes which
    // colour a view shows.
    return new ColorStateList(
        new int[][] {
            SELECTED_STATE,
            FOCUSED_STATE,
            StateSet.NOTHING
        },
        new int[] {
            getStateColorWithDoubledAlpha(baseColor, SELECTED_PRESSED_STATE),
            getStateColorWithDoubledAlpha(baseColor, FOCUSED_STATE),
            getStateColorWithDoubledAlpha(baseColor, PRESSED_STATE)
        });
  }

  /**
   * Returns the color of the given state set with its alpha doubled (capped at 255), or a
   * transparent color if the list is null.
   */
  public static int getStateColorWithDoubledAlpha(
      ColorStateList colorStateList, int[] stateSet) {
    // A null list leaves this at 0, which gives a fully transparent result, since doubling an
    // alpha of 0 stays 0.
    int wantedColor = 0;
    if (colorStateList != null) {
      int defaultColor = colorStateList.getDefaultColor();
      wantedColor = colorStateList.getColorForState(stateSet, defaultColor);
    }
    // The unsigned shift keeps alpha in the range 0..255 even when the top bit is set. For
    // example, 0x80FF0000 gives 128, where a signed shift would give a negative number.
    int alpha = wantedColor >>> 24;
    // Doubling is capped so that an alpha of 128 or more becomes 255. For example, 0x40 becomes
    // 0x80, and 0xA0 becomes 0xFF rather than 0x140.
    return ColorUtils.setAlphaComponent(wantedColor, Math.min(alpha * 2, 255));
  }

  /** Returns the given {@link ColorStateList}, or a transparent one if it is null. */
  public static ColorStateList orTransparent(ColorStateList colorStateList) {
    return colorStateList != null ? colorStateList : ColorStateList.valueOf(Color.TRANSPARENT);
  }

  /** Returns true if the state set contains {@link android.R.attr#state_enabled} and one of {@link
    * android.R.attr#state_focused}, {@link android.R.attr#state_pressed}, or {@link
    * android.R.attr#state_hovered}. Returns false otherwise. */
  public static boolean isEnabledAndActive(int[] stateSet) {
    boolean isEnabled = false;
    boolean isActive = false;
    // The order of states does not matter. Any one of focused, pressed or hovered counts as
    // active, but only together with enabled.
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        isEnabled = true;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        isActive = true;
      }
    }
    return isEnabled && isActive;
  }
}
