/*
 * Animator listener that makes its view invisible when a hide animation finishes without being
 * cancelled.
 */
package recyclerview.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Set by onAnimationCancel. Android calls onAnimationEnd after a cancel, so the end callback
     * reads this flag to skip hiding.
     */
    public boolean cancelled;
    public final View view;

    public HideAnimatorListener(View view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // A cancelled hide leaves the view visible.
        if (!this.cancelled) {
            // INVISIBLE hides the view but keeps its layout space.
            this.view.setVisibility(View.INVISIBLE);
        }
        // Reset so the next run of the same animator starts out uncancelled.
        this.cancelled = false;
    }
}
