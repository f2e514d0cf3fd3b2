/*
 * Draws a shape stroke whose color is evaluated again from a keyframe animation on every draw. The
 * base StrokeContent then draws with the paint after this class has set the paint's color and
 * optional filter. A stroke color callback is handed to the color animation. A color filter
 * callback creates or clears a callback animation whose value becomes the paint's filter.
 */
package app.animation.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import app.animation.keyframe.IntegerKeyframeAnimation;
import app.animation.keyframe.ValueCallbackKeyframeAnimation;
import app.animation.property.LottieProperty;
import app.animation.value.LottieValueCallback;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;

/**
 * Stroke whose color comes from an integer keyframe animation. An optional color filter can be set
 * through a value callback.
 */
public final class ShapeStrokeContent extends StrokeContent {
    public final boolean hidden;
    public final String name;
    public final IntegerKeyframeAnimation colorAnimation;
    public final com.airbnb.lottie.model.layer.a_2 layer;
    public ValueCallbackKeyframeAnimation colorFilter;

    public ShapeStrokeContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a_2 layer, ShapeStroke stroke) {
        // The stroke's cap and join are converted to paint enums here. The remaining stroke values
        // pass to the base class unchanged.
        super(lottieDrawable, layer,
                stroke.g.toPaintCap(),
                stroke.h.toPaintJoin(),
                stroke.i,
                stroke.e,
                stroke.f,
                stroke.c,
                stroke.b);
        this.layer = layer;
        name = stroke.a_5;
        hidden = stroke.j;
        // The cast requires the stroke's color value to create an IntegerKeyframeAnimation. Any
        // other animation type throws ClassCastException here.
        colorAnimation = (IntegerKeyframeAnimation) stroke.d.createAnimation();
        // This instance listens for the animation's updates, and the animation is then also passed
        // to layer.f.
        colorAnimation.addUpdateListener(this);
        layer.f(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke draws nothing and leaves the paint untouched.
        if (hidden) {
            return;
        }
        // The color is set on every draw, before the base class draws with this paint.
        paint.setColor(colorAnimation.evaluate(colorAnimation.getStartValue(), colorAnimation.getEndValue()));
        // The callback animation's value is cast to ColorFilter, so a filter callback must produce
        // a ColorFilter.
        if (colorFilter != null) {
            paint.setColorFilter((ColorFilter) colorFilter.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void addValueCallback(LottieValueCallback callback, Object property) {
        // The base class sees every property first, so shared stroke properties still reach it.
        super.addValueCallback(callback, property);
        // Any other property leaves both the color animation and the filter unchanged once the
        // base class has seen it.
        if (property == LottieProperty.STROKE_COLOR) {
            colorAnimation.setValueCallback(callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // Any earlier filter animation is passed to layer.p before it is replaced or cleared.
            if (colorFilter != null) {
                layer.p(colorFilter);
            }
            if (callback == null) {
                colorFilter = null;
            } else {
                colorFilter = new ValueCallbackKeyframeAnimation<>(callback, null);
                colorFilter.addUpdateListener(this);
                layer.f(colorAnimation);
            }
        }
    }
}
