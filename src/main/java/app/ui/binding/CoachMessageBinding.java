/*
 * View holder for a coach message card holding its image, text and action button, with every field
 * set once in the constructor.
 */
package app.ui.binding;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class CoachMessageBinding {
    public final MaterialButton button;
    public final MaterialCardView card;
    public final ShapeableImageView image;
    public final TextView text;

    /**
     * The argument order is button, image, text, card, which differs from the field declaration
     * order, so callers must follow the parameter list.
     */
    public CoachMessageBinding(MaterialButton materialButton, ShapeableImageView shapeableImageView, TextView textView, MaterialCardView materialCardView) {
        this.button = materialButton;
        this.image = shapeableImageView;
        this.text = textView;
        this.card = materialCardView;
    }
}
