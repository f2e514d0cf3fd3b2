/*
 * Wraps ListAdapter so that subclasses implement only three hooks: createViewHolder builds
 * holders, while bindItem and bindItemWithPayloads receive the item already looked up by position.
 * ListAdapter keeps the current list and diffs each submitted list with the given callback, so the
 * position and item passed to the hooks come from that list.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class TypedListAdapter<TData extends Object, TViewHolder extends RecyclerView.ViewHolder>
        extends ListAdapter<TData, TViewHolder> {

    public TypedListAdapter(@NonNull DiffUtil.ItemCallback<TData> diffCallback) {
        super(diffCallback);
    }

    @Override
    public final TViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast to TViewHolder is unchecked because of erasure, so a holder of the wrong type
        // fails later, where it is used as that type, not here.
        return (TViewHolder) createViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull TViewHolder holder, int position) {
        bindItem(holder, position, getItem(position));
    }

    @Override
    public final void onBindViewHolder(@NonNull TViewHolder holder,
                                       int position,
                                       @NonNull List<Object> payloads) {
        // RecyclerView passes an empty payload list for a full rebind and a non-empty one for a
        // partial update, so bindItemWithPayloads must handle both cases.
        bindItemWithPayloads(holder, position, getItem(position), payloads);
    }

    public abstract RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent);

    public abstract void bindItem(@NonNull TViewHolder holder, int position, TData item);

    public abstract void bindItemWithPayloads(@NonNull TViewHolder holder,
                                              int position,
                                              TData item,
                                              @NonNull List<Object> payloads);
}
