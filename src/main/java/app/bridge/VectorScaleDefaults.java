/*
 * Holds one fixed map from animation vector converters to a float scale per converter, built once
 * when the class loads.
 */
package app.bridge;

import androidx.compose.animation.core.VectorConvertersKt;

import java.util.Map;

import kotlin.Pair;

public final class VectorScaleDefaults {
    public static final Map<TwoWayConverter<?, ?>, Float> defaultScales;

    static {
        // Three converters map to 1.0, one to 0.01, three to 0.5 and two to 0.1; converters not
        // listed here have no entry.
        defaultScales = kotlin.collections.e_2.u(new Pair[] {
            new Pair(VectorConvertersKt.b, 1.0f),
                new Pair(VectorConvertersKt.h, 1.0f),
                new Pair(VectorConvertersKt.g, 1.0f),
                new Pair(VectorConvertersKt.a, 0.01f),
                new Pair(VectorConvertersKt.i, 0.5f),
                new Pair(VectorConvertersKt.e, 0.5f),
                new Pair(VectorConvertersKt.f, 0.5f),
                new Pair(VectorConvertersKt.c, 0.1f),
                new Pair(VectorConvertersKt.d, 0.1f)
        });
    }
}
