/*
 * Concrete fast scroller that holds the bubble and thumb views; the base class animates the thumb.
 */
package recyclerview.fastscroll;

import android.view.View;

public final class FastScrollerViewHolder extends FastScrollerBase {
    public View bubbleView;
    public View thumbView;
}
