/*
 * Wraps an inflated exercise note layout. bind casts the given root to LinearLayout, then finds
 * the note TextView and the close ImageButton under it through require, and fails at bind time if
 * either id is absent.
 */
package com.quanebex.userapp.modules.oblania;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanebex.userapp.R;

/**
 * Views of the exercise note bottom sheet (layout fragment_exercise_note).
 */
public final class ExerciseNoteBinding {
    public final LinearLayout root;
    public final TextView note;
    public final ImageButton closeIcon;

    private ExerciseNoteBinding(LinearLayout root, TextView note, ImageButton closeIcon) {
        this.root = root;
        this.note = note;
        this.closeIcon = closeIcon;
    }

    public static ExerciseNoteBinding bind(View root) {
        return new ExerciseNoteBinding((LinearLayout) root,
                require(root, R.id.note),
                require(root, R.id.close_icon));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // The message gives the id's resource entry name, so a missing view is reported by
            // name rather than as a bare integer.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
