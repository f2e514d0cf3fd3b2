/*
 * Draws a single icon-font glyph centred in its bounds over an optional background colour. The
 * constructor loads the typeface from the app's assets, picks the glyph from a hex string resource
 * and sizes the paint so the glyph fits the icon dimension. At draw time a tint list set through
 * setTintList is applied as a temporary colour filter, but only when no filter was set through
 * setColorFilter. Intrinsic size follows the current bounds once they are set.
 */
package oblania.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.quanebex.userapp.R;

import androidx.annotation.Keep;

import androidx.core.content.ContextCompat;

public final class IconFontDrawable extends Drawable {
   public final int backgroundColor;
   public final Point offset;
   public final TextPaint paint;
   public final String text;
   public final Rect textBounds;
   public ColorStateList tint;

   public IconFontDrawable(Context context, Integer colorRes) {
      Typeface iconTypeFace = Typeface.createFromAsset(context.getAssets(),
            "fonts/" + context.getString(R.string.icomoon_af_font_name));
      // The string resource holds a hexadecimal code point, parsed in base 16 and cast to a single
      // char, so only code points up to 0xFFFF can be shown.
      String iconText = Character.toString((char)Integer.parseInt(context.getString(R.string.af_icon_photo_broken), 16));
      int iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_micro);
      int textColor = ContextCompat.getColor(context, R.color.gray_medium);
      int color;
      if(colorRes != null) {
         color = ContextCompat.getColor(context, colorRes.intValue());
      } else {
         // With no colour resource the background is 0, which draws as fully transparent under
         // drawColor's default blending.
         color = 0;
      }

      this.text = iconText;
      this.backgroundColor = color;
      this.textBounds = new Rect();
      this.paint = new TextPaint(1);
      this.offset = new Point();
      TextPaint textPaint = this.paint;
      textPaint.setStyle(Paint.Style.FILL);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setUnderlineText(false);
      textPaint.setAntiAlias(true);
      textPaint.setTypeface(iconTypeFace);
      textPaint.setColor(textColor);
      textPaint.setTextSize((float)iconSize);
      textPaint.setAlpha(255);
      textPaint.setTextSize((float)iconSize);
      textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
      // Starting from the icon size, each pass lowers the text size by one pixel and measures
      // again, stopping at the first size whose glyph fits in both width and height.
      int textSize = iconSize;
      // shrink the glyph until it fits into the icon size
      while(this.textBounds.width() > iconSize || this.textBounds.height() > iconSize) {
         --textSize;
         textPaint.setTextSize((float)textSize);
         textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
      }

   }

   @Override
   public final void draw(Canvas canvas) {
      String text = this.text;
      if(text.length() > 0) {
         TextPaint textPaint = this.paint;
         boolean needsRestoreFilter;
         // A tint filter is only installed when no explicit filter is present; the flag is set
         // even with no tint, and clearing an already null filter afterwards has no effect.
         if(textPaint.getColorFilter() == null) {
            ColorStateList tint = this.tint;
            if(tint != null) {
               int tintColor = tint.getColorForState(this.getState(), 0);
               textPaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            }
            needsRestoreFilter = true;
         } else {
            needsRestoreFilter = false;
         }

         canvas.drawColor(this.backgroundColor);
         // Bounds are measured again here because alpha or filter changes made after construction
         // leave the stored rectangle stale.
         textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
         float centerX = this.getBounds().exactCenterX();
         float centerY = this.getBounds().exactCenterY();
         float descent = textPaint.descent();
         // Ascent is negative, so this centres the glyph's ink vertically; for example with
         // centerY 50, ascent -20 and descent 5, the baseline is 50 + 7.5 = 57.5.
         float baseline = centerY - (textPaint.ascent() + descent) / 2;
         canvas.drawText(text, centerX + (float)this.offset.x, baseline + (float)this.offset.y, textPaint);
         if(needsRestoreFilter) {
            textPaint.setColorFilter((ColorFilter)null);
         }
      }

   }

   @Override
   public final int getIntrinsicHeight() {
      int height;
      // Before bounds are assigned, the base Drawable value is returned, which is -1 and means no
      // intrinsic size.
      if(this.getBounds().isEmpty()) {
         height = super.getIntrinsicHeight();
      } else {
         height = this.getBounds().height();
      }

      return height;
   }

   @Override
   public final int getIntrinsicWidth() {
      int width;
      if(this.getBounds().isEmpty()) {
         width = super.getIntrinsicWidth();
      } else {
         width = this.getBounds().width();
      }

      return width;
   }

   @Override
   @Keep
   public final int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, telling the framework the drawable may have partly
      // transparent pixels.
      return -3;
   }

   @Override
   public final void setAlpha(int alpha) {
      this.paint.setAlpha(alpha);
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
   }

   @Override
   public final void setTintList(ColorStateList tint) {
      super.setTintList(tint);
      // Kept locally because draw builds its own colour filter from this list rather than relying
      // on the framework's tint handling.
      this.tint = tint;
   }
}
