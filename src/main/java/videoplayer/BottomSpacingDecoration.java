/*
 * Adds a fixed 18-pixel gap below every item by setting only the bottom offset, leaving the other
 * offsets untouched.
 */
package videoplayer;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int bottomPadding;

    public BottomSpacingDecoration() {
        // The value is used directly as a pixel offset, with no density scaling.
        this.bottomPadding = 18;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.bottom = this.bottomPadding;
    }
}
