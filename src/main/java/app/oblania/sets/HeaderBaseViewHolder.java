/*
 * Base header holder: bind receives the header item, and onPayloadUpdate handles payload-only
 * changes.
 */
package app.oblania.sets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderBaseViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(MeldeTraHeaderItem meldeTraHeaderItem);

    public abstract void onPayloadUpdate();

    public HeaderBaseViewHolder(View view) {
        super(view);
    }
}
