/*
 * Shared constants built once when the class loads: three opaque colors (alpha 1.0) and one
 * BoolHashCombiner instance, never reassigned afterwards.
 */
package app.bridge;

public final class AnimationSpecs {
    public static final Color warmColor;
    public static final Color darkColor;
    public static final Color brightColor;
    public static final BoolHashCombiner defaultInstance;

    static {
        warmColor = new Color(0.4f, 0.0f, 0.2f, 1.0f);
        darkColor = new Color(0.0f, 0.0f, 0.2f, 1.0f);
        brightColor = new Color(0.4f, 0.0f, 1.0f, 1.0f);
        defaultInstance = new BoolHashCombiner();
    }
}
