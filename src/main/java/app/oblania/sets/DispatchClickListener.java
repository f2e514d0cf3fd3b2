/*
 * Handles clicks for two unrelated rows, chosen by the type code. Type 0 converts an
 * ExerciseSetGroup's set to an ExerciseSet and passes it to the group holder's onSetSelected
 * callback. Any other type opens a library's web page with a VIEW intent. The constructor's first
 * and second arguments must have the types each branch casts them to. All work runs between the
 * Callback enter and exit hooks, and the finally blocks close the exit hook even when a callback
 * throws.
 */
package app.oblania.sets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quanebex.userapp.modules.oblania.ExerciseSet;
import com.quanebex.userapp.modules.oblania.view.ExerciseSetGroupViewHolder;
import com.dynatrace.android.callback.Callback;
import com.mikepenz.aboutlibraries.ui.item.LibraryItem;

import app.workout.ui.ExerciseSetGroup;
import app.workout.ui.WorkoutExtensions;
import wp.LibraryDetails;
import wp.SourceInfo;

public final class DispatchClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                ExerciseSetGroup group = (ExerciseSetGroup) first;
                ExerciseSetGroupViewHolder holder = (ExerciseSetGroupViewHolder) second;
                Callback.onClick_ENTER(view);
                try {
                    ExerciseSet set = WorkoutExtensions.toExerciseSet(group.set);
                    // A group whose set does not convert yields null, and the click is then
                    // ignored.
                    if (set != null) {
                        holder.onSetSelected.invoke(set);
                        return;
                    }
                    return;
                } finally {
                    Callback.onClick_EXIT();
                }
            default:
                LibraryItem item = (LibraryItem) first;
                Context ctx = (Context) second;
                Callback.onClick_ENTER(view);
                try {
                    LibraryDetails libraryObject = item.c;
                    String url = null;
                    String website = libraryObject.website;
                    if (website != null) {
                        // An empty website string counts as absent, so a website of "" falls
                        // through to the source link.
                        String nonEmptyWebsite = (website.length() <= 0 ? 0 : 1) != 0 ? website : null;
                        if (nonEmptyWebsite != null) {
                            url = nonEmptyWebsite;
                        }
                    }
                    // Falls back to the source link when no website is given
                    SourceInfo source = libraryObject.source;
                    if (url == null) {
                        url = source != null ? source.url : null;
                        // With neither link, the URL is the empty string and the intent is still
                        // sent.
                        if (url == null) {
                            url = "";
                        }
                    }
                    try {
                        ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } finally {
                    Callback.onClick_EXIT();
                }
        }
    }

    public DispatchClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
