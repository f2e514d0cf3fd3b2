/*
 * Handles window insets for a ViewPager and reports back only what no page consumed. d first runs
 * the insets through h0_2.f for the pager's own view, then through h0_2.b for each child, keeping
 * for each side the smallest value any child returned. insetsRect is reused between calls as
 * scratch space. The result is built from the applied insets, with the group set through g
 * replaced by those per-side minimums.
 */
package viewpager;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import f4.d_2;

import n4.g1_2;
import n4.h0_2;
import n4.s_2;

public final class PagerInsetsListener implements s_2 {
    public final Rect insetsRect;
    public final ViewPager pager;

    public PagerInsetsListener(ViewPager viewPager) {
        this.pager = viewPager;
        this.insetsRect = new Rect();
    }

    @Override
    public final g1_2 d(View view, g1_2 insets) {
        g1_2 applied = h0_2.f(view, insets);
        // When a.n() holds, the applied insets are returned as they are and the children are never
        // visited.
        if (applied.a.n()) {
            return applied;
        }
        int i = 0;
        this.insetsRect.left = applied.b();
        this.insetsRect.top = applied.d();
        Rect rect = this.insetsRect;
        rect.right = applied.c();
        rect.bottom = applied.a();
        ViewPager viewPager = this.pager;
        int childCount = viewPager.getChildCount();
        // Keep only the insets that every child leaves unconsumed
        while (i < childCount) {
            // Every child receives the same pager-applied insets, not the narrowed values, so one
            // child's result never changes what another sees.
            g1_2 childInsets = h0_2.b(viewPager.getChildAt(i), applied);
            Rect rect2 = this.insetsRect;
            // For example, children returning left insets 24 and 0 leave left at 0, so no left
            // inset is reported upward.
            rect2.left = Math.min(childInsets.b(), rect2.left);
            Rect rect3 = this.insetsRect;
            rect3.top = Math.min(childInsets.d(), rect3.top);
            Rect rect4 = this.insetsRect;
            rect4.right = Math.min(childInsets.c(), rect4.right);
            Rect rect5 = this.insetsRect;
            rect5.bottom = Math.min(childInsets.a(), rect5.bottom);
            i++;
        }
        int left = this.insetsRect.left;
        int top = this.insetsRect.top;
        int right = this.insetsRect.right;
        int bottom = this.insetsRect.bottom;
        g1_2.b_2 builder;
        // API 30 and above use the c_2 builder and older levels use b_2; both start from the
        // applied insets.
        if (Build.VERSION.SDK_INT >= 30) {
            builder = new g1_2.c_2(applied);
        } else {
            builder = new g1_2.b_2(applied);
        }
        // Only the values set through g change; everything else is carried over from the applied
        // insets.
        builder.g(d_2.b(left, top, right, bottom));
        return builder.b();
    }
}
