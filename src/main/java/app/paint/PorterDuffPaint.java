/*
 * Paint that draws with a Porter-Duff transfer mode and anti-aliasing. setAlpha clamps to 0..255
 * and, below API 30, writes the alpha straight into the color's top byte. setTextLocales ignores
 * its argument.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class PorterDuffPaint extends Paint {
    public PorterDuffPaint(PorterDuff.Mode porterDuffMode) {
        super(ANTI_ALIAS_FLAG);
        setXfermode(new PorterDuffXfermode(porterDuffMode));
    }

    @Override
    public final void setAlpha(int value) {
        // Below API 30 the alpha byte is replaced in the ARGB color. For example, color 0x80FF0000
        // with value 64 becomes 0x40FF0000, and a value of 300 clamps to 255.
        if (Build.VERSION.SDK_INT < 30) {
            int color = getColor();
            int alpha = Math.max(0, Math.min(255, value));
            setColor((alpha << 24) | (color & 0x00ffffff));
        }
        else {
            super.setAlpha(Math.max(0, Math.min(255, value)));
        }
    }

    /**
     * Deliberately empty, so locale changes never reach the base Paint.
     */
    @Override
    public final void setTextLocales(LocaleList localeList) {
    }

    /**
     * The no-argument and flags constructors set no transfer mode.
     */
    public PorterDuffPaint() {
    }

    public PorterDuffPaint(int flags) {
        super(flags);
    }

}
