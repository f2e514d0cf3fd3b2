/*
 * Loads the fast scroller's show and hide animator sets from resources and targets both at one
 * view. The hide set starts after a one-second delay and ends by making the view invisible unless
 * it was cancelled. The pivot is placed at the given fractions of the view's measured size.
 */
package recyclerview.fastscroll;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import com.quanebex.userapp.R;

public final class ScrollerAnimations {
    public final AnimatorSet hideAnimator;
    public final float pivotXRatio;
    public final float pivotYRatio;
    public final AnimatorSet showAnimator;
    public final View view;

    public ScrollerAnimations(View view, float pivotXRatio, float pivotYRatio) {
        this.view = view;
        this.pivotXRatio = pivotXRatio;
        this.pivotYRatio = pivotYRatio;
        AnimatorSet hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), R.animator.fastscroll__default_hide);
        this.hideAnimator = hideAnimator;
        hideAnimator.setStartDelay(1000L);
        hideAnimator.setTarget(view);
        AnimatorSet showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), R.animator.fastscroll__default_show);
        this.showAnimator = showAnimator;
        showAnimator.setTarget(view);
        hideAnimator.addListener(new HideAnimatorListener(view));
        // The pivot is computed here, from the sizes measured at construction.
        updatePivot();
    }

    public final void updatePivot() {
        View view = this.view;
        // With both ratios at 1.0, a view measured 40 by 200 gets pivot (40, 200), its
        // bottom-right corner; an unmeasured view has sizes of 0, so its pivot is (0, 0).
        view.setPivotX(view.getMeasuredWidth() * this.pivotXRatio);
        view.setPivotY(view.getMeasuredHeight() * this.pivotYRatio);
    }
}
