/*
 * Binds the coach message card by casting the given root to LinearLayout and looking up the
 * avatar, message container, message text and close button by id. The constructor is private, so
 * bind is the only way to build one.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanebex.userapp.R;

/**
 * Views of the coach message card (layout view_message_coach).
 */
public final class CoachMessageBinding {
    public final LinearLayout root;
    public final ImageView coachAvatar;
    public final LinearLayout messageContainer;
    public final TextView message;
    public final ImageButton closeButton;

    private CoachMessageBinding(LinearLayout root, ImageView coachAvatar, LinearLayout messageContainer, TextView message, ImageButton closeButton) {
        this.root = root;
        this.coachAvatar = coachAvatar;
        this.messageContainer = messageContainer;
        this.message = message;
        this.closeButton = closeButton;
    }

    public static CoachMessageBinding bind(View root) {
        // The root must itself be a LinearLayout, or this cast throws ClassCastException before
        // any lookup runs.
        return new CoachMessageBinding((LinearLayout) root,
                require(root, R.id.coach_avatar),
                require(root, R.id.message_container),
                require(root, R.id.message),
                require(root, R.id.close_button));
    }

    /**
     * The cast to T is unchecked, so a view of the wrong class fails in bind, where it reaches the
     * constructor.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
