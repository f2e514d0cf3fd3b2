/*
 * RecyclerView accessibility delegate that keeps the default node info but removes its collection
 * info.
 */
package app.oblania.sets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public final class ItemAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Clearing runs after the super call fills the node, so the node no longer reports
        // collection details such as row and column counts.
        info.setCollectionInfo(null);
    }

    public ItemAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
