/*
 * Produces the filled outline for one shape layer. The constructor builds a path animation from
 * the fill's shape keyframes and listens to it. setContents picks up trims and path modifiers from
 * the contents drawn before this fill, and getPath turns the current animated value into a cached
 * even-odd Path. Every change from the animation or from a subscribed trim goes through
 * onValueChanged, which marks the cache stale and asks the drawable to redraw, so the next getPath
 * call rebuilds the path.
 */
package app.animation.shape;

import android.graphics.Path;

import app.animation.keyframe.BaseKeyframeAnimation;
import app.animation.keyframe.PathKeyframeAnimation;
import app.animation.keypath.KeyPath;
import app.animation.model.FillData;
import app.animation.property.LottieProperty;
import app.animation.utils.MiscUtils;
import app.animation.value.LottieValueCallback;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFill implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    public final boolean hidden;
    public final String name;
    public final Path path = new Path();
    public final LottieDrawable drawable;
    public final PathKeyframeAnimation fillContent;

    public final TrimPathsHolder trimPaths = new TrimPathsHolder();
    public boolean pathValid;

    public ShapeFill(LottieDrawable drawable, com.airbnb.lottie.model.layer.a_2 layer, FillData stroke) {
        name = stroke.name;
        hidden = stroke.hidden;
        this.drawable = drawable;
        fillContent = new PathKeyframeAnimation(stroke.shapes.items);

        layer.f(fillContent);
        fillContent.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Clearing the flag makes the next getPath rebuild the path instead of returning the stale
        // cached one.
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // This stays null when no modifier precedes this fill, so the animation receives null
        // rather than an empty list.
        List<PathModifier> pathList = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof ShapeTrimContent) {
                ShapeTrimContent strimcontent = (ShapeTrimContent) content;
                // Only simultaneous-type trims are kept and subscribed to. Trims of any other type
                // are skipped here.
                if (strimcontent.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimPaths.items.add(strimcontent);
                    strimcontent.addListener(this);
                }
            } else if (content instanceof PathModifier) {
                if (pathList == null) {
                    pathList = new ArrayList();
                }
                pathList.add((PathModifier) content);
            }
        }
        fillContent.pathModifiers = pathList;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // The cache is used only while no value callback is installed. With a callback set, the
        // path is rebuilt on every call.
        if (pathValid && fillContent.valueCallback == null) {
            return path;
        }
        path.reset();
        if (hidden) {
            pathValid = true;
            return path;
        }

        Path shapePath = fillContent.getValue();
        // pathValid stays false here, so the call returns an empty path and the next call tries
        // again.
        if (shapePath == null) {
            return path;
        }

        path.set(shapePath);
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.apply(path);
        pathValid = true;
        return path;
    }

    @Override
    public void addValueCallback(LottieValueCallback callback, Object property) {
        // Any other property is ignored.
        if (property == LottieProperty.PATH_FILL) {
            fillContent.setValueCallback(callback);
        }
    }
}
