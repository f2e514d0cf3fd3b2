/*
 * Draws a row of page-indicator dots under a horizontally scrolling RecyclerView. getItemOffsets
 * reserves a strip below every item, and onDraw paints one inactive dot per adapter item centred
 * in that strip, then highlights the dot of the first visible item. While a page is partly
 * scrolled, the following dot is highlighted as well.
 */
package oblania.listeners;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
   /**
    * Density comes from the system resources, so dp values are scaled by the device display rather
    * than any particular context.
    */
   public static final float density = Resources.getSystem().getDisplayMetrics().density;
   public final float activeRadius;
   public final Paint activeRoundPaint;
   public final Paint inactiveRoundPaint;
   public final AccelerateDecelerateInterpolator interpolator;
   public final float inactiveRadius;
   public final int itemBottomOffset;
   public final float margin;

   public PageIndicatorDecoration(int itemActiveColor, int itemInactiveColor) {
      float f = density;
      // The reserved strip is 32 dp high; at density 2 that is 64 pixels.
      this.itemBottomOffset = (int)((float)32 * f);
      this.margin = (float)1 * f;
      this.activeRadius = (float)18 * f;
      this.interpolator = new AccelerateDecelerateInterpolator();
      // Every dot is drawn with this radius, which is 20 raw pixels and not scaled by density;
      // activeRadius is used only as spacing between dots.
      this.inactiveRadius = 20.0F;
      Paint inactivePaint = new Paint();
      inactivePaint.setStyle(Paint.Style.FILL);
      inactivePaint.setColor(itemInactiveColor);
      inactivePaint.setAntiAlias(true);
      this.inactiveRoundPaint = inactivePaint;
      Paint activePaint = new Paint();
      activePaint.setStyle(Paint.Style.FILL);
      activePaint.setColor(itemActiveColor);
      activePaint.setAntiAlias(true);
      this.activeRoundPaint = activePaint;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      // Each item gets this bottom inset, and the dots are drawn inside it.
      outRect.bottom = this.itemBottomOffset;
   }

   @Override
   public final void onDraw(Canvas canvas, RecyclerView parent) {
      RecyclerView.Adapter adapter = parent.getAdapter();
      if(adapter != null) {
         int itemCount = adapter.getItemCount();
         float totalItemLength = (float)itemCount * this.margin;
         int lastIndex = itemCount - 1;
         int index = 0;
         float gapCount = lastIndex > 0 ? lastIndex : 0;
         // horizontal start so that the indicator row is centered
         float xMargin = ((float)parent.getWidth() - (gapCount * this.activeRadius + totalItemLength)) / 2.0F;
         // Vertical centre of the reserved strip: height minus half of itemBottomOffset.
         float yMargin = (float)parent.getHeight() - (float)this.itemBottomOffset / 2.0F;
         // Distance between dot centres; in the example above it is 2 + 36 = 38, placing the dots
         // at 501, 539 and 577.
         float step = this.margin + this.activeRadius;
         float cursor = xMargin;

         while(index < itemCount) {
            canvas.drawCircle(cursor, yMargin, this.inactiveRadius, this.inactiveRoundPaint);
            cursor += step;
            ++index;
         }

         // The cast requires a LinearLayoutManager; any other layout manager fails here.
         LinearLayoutManager layoutManager = (LinearLayoutManager)parent.getLayoutManager();
         int activePosition = layoutManager.findFirstVisibleItemPosition();
         // When no item is visible, only the inactive dots are drawn.
         if(activePosition == -1) {
            return;
         }

         View activeChild = layoutManager.findViewByPosition(activePosition);
         if(activeChild != null) {
            // The input is the fraction of the first visible child scrolled off the left edge,
            // such as 540 / 1080 = 0.5 for left -540; left 0 gives 0 and only the active dot is
            // highlighted.
            float interpolation = this.interpolator.getInterpolation((float)(activeChild.getLeft() * -1) / (float)activeChild.getWidth());
            if(interpolation == 0.0F) {
               canvas.drawCircle(step * (float)activePosition + xMargin, yMargin, this.inactiveRadius, this.activeRoundPaint);
               return;
            }

            float activeX = (float)activePosition * step + xMargin;
            canvas.drawCircle(activeX, yMargin, this.inactiveRadius, this.activeRoundPaint);
            // The next dot is highlighted only when it exists, so the last page never reaches past
            // the row.
            if(activePosition < lastIndex) {
               canvas.drawCircle(activeX + step, yMargin, this.inactiveRadius, this.activeRoundPaint);
            }
         }
      }

   }
}
