/*
 * Extends androidx.lifecycle.w_2 with a getter for an OnBackPressedDispatcher.
 */
package app.support;

import androidx.activity.OnBackPressedDispatcher;

public interface OnBackPressedOwner
extends androidx.lifecycle.w_2 {
    public OnBackPressedDispatcher getOnBackPressedDispatcher();
}
