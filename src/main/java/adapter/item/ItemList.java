/*
 * Indexed, sized collection of items that can also insert a whole list at a given position.
 */
package adapter.item;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ItemList<T extends Item<? extends RecyclerView.ViewHolder>> {

    List<T> getItems();

    T get(int index);
    void addAll(List list, int position);

    int size();
}
