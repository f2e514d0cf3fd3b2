/*
 * Base footer holder with a full bind and a separate hook for payload-only updates.
 */
package app.oblania.sets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FooterBaseViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind();

    public abstract void onPayloadUpdate();

    public FooterBaseViewHolder(View view) {
        super(view);
    }
}
