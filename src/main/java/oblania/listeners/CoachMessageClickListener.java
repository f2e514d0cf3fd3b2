/*
 * Turns a view click into an expand request on a CoachMessageView.InteractionListener, with the
 * call wrapped in the Callback enter and exit hooks.
 */
package oblania.listeners;

import android.view.View;

import com.quanebex.userapp.modules.oblania.components.CoachMessageView;
import com.dynatrace.android.callback.Callback;

public final class CoachMessageClickListener implements View.OnClickListener {
    public final CoachMessageView.InteractionListener callback;

    public CoachMessageClickListener(CoachMessageView.InteractionListener interactionListener) {
        this.callback = interactionListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CoachMessageView.InteractionListener interactionListener = this.callback;
        Callback.onClick_ENTER(view);
        // The exit hook runs on both normal return and a thrown error, so each enter is matched by
        // one exit before the error is rethrown.
        try {
            interactionListener.onExpand();
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
