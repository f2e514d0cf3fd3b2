/*
 * Holds the start, end and offset animations of one trim and passes a change in any of them to
 * each listener added through addListener, in the order they were added. ShapeFill registers
 * itself this way for simultaneous trims.
 */
package app.animation.shape;

import app.animation.keyframe.BaseKeyframeAnimation;
import app.animation.keyframe.FloatKeyframeAnimation;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public final class ShapeTrimContent implements Content, BaseKeyframeAnimation.AnimationListener {
    public final boolean hidden;
    public final FloatKeyframeAnimation endAnimation;
    public final FloatKeyframeAnimation offsetAnimation;
    public final FloatKeyframeAnimation startAnimation;
    public final ShapeTrimPath.Type type;

    public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public ShapeTrimContent(com.airbnb.lottie.model.layer.a_2 layer, ShapeTrimPath trim) {
        hidden = trim.e;
        type = trim.a;
        // Each created animation is cast to FloatKeyframeAnimation, so any other animation type
        // fails here with ClassCastException.
        startAnimation = (FloatKeyframeAnimation) trim.b.createAnimation();
        endAnimation = (FloatKeyframeAnimation) trim.c.createAnimation();
        offsetAnimation = (FloatKeyframeAnimation) trim.d.createAnimation();
        layer.f(startAnimation);
        layer.f(endAnimation);
        layer.f(offsetAnimation);
        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /**
     * There is no duplicate check, so a listener added twice is notified twice per change.
     */
    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Do nothing.
    }
}
