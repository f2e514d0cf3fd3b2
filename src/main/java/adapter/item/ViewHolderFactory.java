/*
 * Single-method contract that builds a VH view holder inside the given parent ViewGroup.
 */
package adapter.item;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderFactory<VH extends RecyclerView.ViewHolder> {

    public abstract VH createViewHolder(ViewGroup parent);
}
