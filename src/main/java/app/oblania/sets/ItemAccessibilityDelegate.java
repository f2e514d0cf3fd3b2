package app.oblania.sets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y_2;

/**
 * Accessibility delegate that adjusts the node info for each row.
 */
public final class ItemAccessibilityDelegate extends y_2 {
    @Override // androidx.recyclerview.widget.y_2
    public final void d(View host, o4.h_2 info) {
        super.d(host, info);
        // Clears one attribute on the node after the parent fills it in; the base call must come
        // first or its values would win.
        info.j(null);
    }

    public ItemAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
