/*
 * Shows one icon glyph from an asset font in a checkable text view. The constructor reads the
 * size, colour, font and glyph code from XML attributes and applies them. setIconCode turns a hex
 * code string resource into a single character. The sizing setters and setIconCode share iconSize,
 * and with autoSize on, setIconCode shrinks the text until the glyph's measured width fits
 * iconSize.
 */
package com.quanebex.userapp.modules.oblania.components;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.quanebex.userapp.R;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;


public class IconFontView extends AppCompatCheckedTextView {

    /**
     * Target glyph size in pixels. The constructor and both sizing setters write it, and
     * setIconCode reads it as the size to fit.
     */
    public float iconSize;
    public boolean autoSize = false;

    /**
     * A name without the "fonts/" prefix gets it added, so "a.ttf" and "fonts/a.ttf" both load
     * fonts/a.ttf from assets.
     */
    public void setTypeface(final String path) {
        Typeface tf = null;
        if (!TextUtils.isEmpty(path)) {
            final AssetManager am = getResources().getAssets();
            final String assetsPath = path.startsWith("fonts/") ? "" : "fonts/";
            tf = Typeface.createFromAsset(am, assetsPath + path);
        }
        // tf is still null only when the path was null or empty, so those cases load the font
        // named by icomoon_af_font_name.
        if (tf == null) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getContext().getString(R.string.icomoon_af_font_name));
        }
        super.setTypeface(tf);
    }

    public void setTypeface(final int fontResId) {
        setTypeface(getContext().getString(fontResId));
    }

    public IconFontView(final Context context, final AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        // The default size is 16dp in pixels, e.g. 32px on a screen with density 2.0.
        final float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context
                .getResources().getDisplayMetrics());
        // Without attributes nothing below runs, so iconSize stays 0, no typeface is set and the
        // text is not centred.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontView, android.R.attr.textViewStyle, 0);
            if (a != null) {
                this.autoSize = a.getBoolean(R.styleable.IconFontView_iconFontAutoSize, false);
                this.iconSize = a.getDimension(R.styleable.IconFontView_iconFontSize, defaultSize);
                // A missing typeface attribute yields null, which setTypeface turns into the
                // default icon font.
                setTypeface(a.getString(R.styleable.IconFontView_iconFontTypeface));
                final ColorStateList textColor = a.getColorStateList(R.styleable.IconFontView_iconFontColor);
                if (textColor != null) {
                    setTextColor(textColor);
                } else {
                    setTextColor(ContextCompat.getColorStateList(context, R.color.blurple));
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this.iconSize);

                // -1 marks the code attribute as absent, so no text is set.
                final int iconCode = a.getResourceId(R.styleable.IconFontView_iconFontCode, -1);
                if (iconCode != -1) {
                    setIconCode(iconCode);
                }
                setGravity(Gravity.CENTER);
                // The TypedArray is recycled only after every attribute has been read.
                a.recycle();
            }
        }
    }

    @Override
    public void setChecked(final boolean checked) {
        super.setChecked(checked);
        // Forces a redraw after the checked state changes.
        invalidate();
    }

    public void setIconCode(final int code) {
        // The string resource holds the code point in hex, e.g. "e900" parses to 0xE900 and
        // becomes that one char. A non-hex string throws NumberFormatException.
        setText(Character.toString((char) Integer.parseInt(getContext().getString(code), 16)));
        if (this.autoSize) {
            final Paint paint = getPaint();
            // The size is reset to iconSize before measuring, so an earlier shrink is not applied
            // on top of this one.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.iconSize);
            // With iconSize 48 and a measured width of 60, scale is 0.8 and the text becomes
            // 38.4px. A width of 40 gives 1.2, and the size stays 48, because icons are only
            // shrunk, never enlarged.
            final float scale = this.iconSize / paint.measureText(getText().toString());
            if (scale <= 1) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this.iconSize * scale);
            }
        }
    }

    public void setIconColor(@ColorRes final int color) {
        setTextColor(ContextCompat.getColorStateList(getContext(), color));
    }

    /**
     * Takes a resolved ARGB colour, whereas setIconColor takes a colour resource id.
     */
    public void setIconColorDirect(@ColorInt final int color) {
        setTextColor(color);
    }

    public void setIconSizeInPx(final float sizeInPx) {
        this.iconSize = sizeInPx;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.iconSize);
    }

    public void setIconSizeAndHeightInPx(final float sizeInPx) {
        this.iconSize = sizeInPx;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.iconSize);
        // The height is truncated to whole pixels, e.g. 24.7 becomes 24.
        setHeight((int) this.iconSize);
    }

}
