package app.animation.shape;

import app.animation.model.ShapeData;

/**
 * Can modify a Path in some way.
 */
public interface PathModifier extends Content {
    /**
     * Returns the shape to use in place of shapePath.
     */
    ShapeData modifyPath(ShapeData shapePath);
}
