/*
 * Contract for anything that exposes its list of ItemAdapter instances for items of type T.
 */
package adapter.item;

import adapters.ItemAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ItemAdapters<T extends Item<? extends RecyclerView.ViewHolder>> {

    List<ItemAdapter<T>> getAdapters();
}
