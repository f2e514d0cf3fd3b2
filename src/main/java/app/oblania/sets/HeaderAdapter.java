/*
 * Supplies a single header view type that shows an item's equipment text. It inflates the header
 * layout, checks that both required TextViews exist, builds a MeldeTraHeaderBinding and wraps it
 * in a HeaderViewHolder. Full binds set the text, and payload updates go to onPayloadUpdate. Items
 * are compared with MeldeTraHeaderDiffCallback.
 */
package app.oblania.sets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.R;

import java.util.List;

import app.adapter.TypedListAdapter;
import va.MeldeTraHeaderBinding;

public final class HeaderAdapter extends TypedListAdapter {
    @Override // app.adapter.TypedListAdapter
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object value) {
        HeaderBaseViewHolder headerBaseViewHolder = (HeaderBaseViewHolder) holder;
        MeldeTraHeaderItem item = (MeldeTraHeaderItem) value;
        if (position > 0) {
            MeldeTraHeaderItem previousItem = (MeldeTraHeaderItem) getItem(position - 1);
        }
        headerBaseViewHolder.bind(item);
    }

    @Override // app.adapter.TypedListAdapter
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, int position, Object value, List payloads) {
        HeaderBaseViewHolder headerBaseViewHolder = (HeaderBaseViewHolder) holder;
        MeldeTraHeaderItem item = (MeldeTraHeaderItem) value;
        // An empty payload list means a full bind; a non-empty one calls only onPayloadUpdate.
        if (payloads.isEmpty()) {
            if (position > 0) {
                MeldeTraHeaderItem previousItem = (MeldeTraHeaderItem) getItem(position - 1);
            }
            headerBaseViewHolder.bind(item);
            return;
        }
        if (position > 0) {
            MeldeTraHeaderItem previousItem = (MeldeTraHeaderItem) getItem(position - 1);
        }
        headerBaseViewHolder.onPayloadUpdate();
    }

    @Override // app.adapter.TypedListAdapter
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_workout_header, parent, false);
        // missingId tracks the view being looked up, so the error names the first of the two ids
        // that was not found.
        int missingId = R.id.equipment;
        TextView equipment = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.equipment);
        // Equipment is checked first; a holder is returned only when both views are present,
        // otherwise control falls through to the throw.
        if (equipment != null) {
            missingId = R.id.equipment_header;
            TextView equipmentHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.equipment_header);
            if (equipmentHeader != null) {
                LinearLayout root = (LinearLayout) view;
                MeldeTraHeaderBinding binding = new MeldeTraHeaderBinding(root, equipment, equipmentHeader);
                return new HeaderViewHolder(binding);
            }
        }
        // For example, when only the equipment_header view is absent, the message names that id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Every position shares this one view type.
        return R.layout.item_ai_workout_header;
    }

    public HeaderAdapter() {
        super(new MeldeTraHeaderDiffCallback());
    }
}
