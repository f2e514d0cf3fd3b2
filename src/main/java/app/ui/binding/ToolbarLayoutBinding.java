/*
 * View binding for a toolbar screen that holds a frame container, an info button, a toolbar and a
 * ToolbarObserver.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

public final class ToolbarLayoutBinding {
    public final FrameLayout container;
    public final MaterialButton numberInfoButton;
    public final ToolbarObserver toolbarObserver;
    public final Toolbar pagerInfoToolbar;

    /**
     * After the root layout, the arguments come as observer, button, frame layout, toolbar, which
     * differs from the field declaration order.
     */
    public ToolbarLayoutBinding(LinearLayout linearLayout, ToolbarObserver toolbarObserver, MaterialButton materialButton, FrameLayout frameLayout, Toolbar toolbar) {
        this.toolbarObserver = toolbarObserver;
        this.numberInfoButton = materialButton;
        this.container = frameLayout;
        this.pagerInfoToolbar = toolbar;
    }
}
