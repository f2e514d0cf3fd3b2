/*
 * Lazily builds and caches the animation controller for a fast scroller's thumb. getAnimator casts
 * this to FastScrollerViewHolder, so it works only on that subclass, and wraps the thumb view's
 * show and hide animations with pivot ratios of 1.0 on both axes.
 */
package recyclerview.fastscroll;

import android.view.View;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import animation.ViewAnimationController;

public abstract class FastScrollerBase {
    public FastScroller scroller;
    public ViewAnimationController animator;

    public final ViewAnimationController getDefaultAnimator() {
        return null;
    }

    public final ViewAnimationController getAnimator() {
        if (this.animator == null) {
            View thumbView = ((FastScrollerViewHolder) this).thumbView;
            ScrollerAnimations animations = new ScrollerAnimations(thumbView, 1.0f, 1.0f);
            this.animator = new ViewAnimationController(animations);
        }
        return this.animator;
    }
}
