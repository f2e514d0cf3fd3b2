/*
 * Supplies a single footer view type holding a quit button. It inflates the footer layout, checks
 * for the button and wraps both in a FooterViewHolder that carries the onQuitClick callback. Full
 * binds attach the click listener, while payload updates go to onPayloadUpdate instead.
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
import va.MeldeTraFooterBinding;

public final class FooterAdapter extends TypedListAdapter {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onQuitClick;

    @Override // app.adapter.TypedListAdapter
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        ((FooterBaseViewHolder) holder).bind();
    }

    @Override // app.adapter.TypedListAdapter
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, int position, Object item, List payloads) {
        FooterBaseViewHolder footerBaseViewHolder = (FooterBaseViewHolder) holder;
        // An empty payload list means a full rebind, which attaches the quit listener again.
        if (payloads.isEmpty()) {
            footerBaseViewHolder.bind();
        } else {
            footerBaseViewHolder.onPayloadUpdate();
        }
    }

    @Override // app.adapter.TypedListAdapter
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_workout_footer, parent, false);
        TextView quitButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.exercise_quit);
        // A layout without the quit button throws NullPointerException naming the missing id,
        // instead of producing a holder with no button.
        if (quitButton == null) {
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.exercise_quit));
            throw new NullPointerException(message);
        }
        LinearLayout root = (LinearLayout) view;
        MeldeTraFooterBinding binding = new MeldeTraFooterBinding(root, quitButton);
        return new FooterViewHolder(binding, this.onQuitClick);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so every position reports the same type.
        return R.layout.item_ai_workout_footer;
    }

    public FooterAdapter(kotlin.jvm.functions.Function0<kotlin.Unit> onQuitClick) {
        super(new EquatableItemDiffCallback());
        this.onQuitClick = onQuitClick;
    }
}
