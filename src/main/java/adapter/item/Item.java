/*
 * Contract for a RecyclerView list entry: lifecycle hooks, a view type, an enabled flag, and
 * binding into its VH holder with payloads.
 */
package adapter.item;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface Item<VH extends RecyclerView.ViewHolder> extends Identifiable {

    void onPrepare();

    void onRecycle();

    void onAttachedToWindow();
    void onDetachedFromWindow();
    void onUnbind();

    int getType();

    void bindView(VH holder, List<?> payloads);

    boolean isEnabled();
}
