/*
 * View binding for a scrolling screen that holds a title and primary and secondary buttons.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScrollViewBinding {
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView titleView;

    /**
     * The third argument becomes primaryButton and the fourth becomes secondaryButton. The scroll
     * view root comes first.
     */
    public ScrollViewBinding(NestedScrollView nestedScrollView, TextView textView, MaterialButton materialButton, MaterialButton secondMaterialButton) {
        this.titleView = textView;
        this.primaryButton = materialButton;
        this.secondaryButton = secondMaterialButton;
    }
}
