/*
 * Groups small static helpers for float scaling, boolean hash mixing and string building, and also
 * serves as an identity easing and as a listener event whose invoke only casts the listener, which
 * throws if it is not a PlayerEventListener.
 */
package app.bridge;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ListenerRegistry;
import app.playback.PlayerEventListener;

public final class BoolHashCombiner implements Easing, ListenerRegistry.Event {
    public BoolHashCombiner(PlayerEventListener.EventTime eventTime, int value) {}

    public static float lerpScaled(final float f1, final float min, final float max, final float min2) {
        // Subtracts min from f1, scales by max and then adds min2; for example f1 = 3, min = 1,
        // max = 2, min2 = 5 gives (3 - 1) * 2 + 5 = 9.
        return (f1 - min) * max + min2;
    }

    public static int hashCombine(final boolean bool, int seed, final int prime) {
        // Adds the boolean's hash to seed before multiplying by prime, so calls can be chained
        // field by field.
        return (seed + Boolean.hashCode(bool)) * prime;
    }

    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        builder.append(view.D());
        return builder.toString();
    }

    public static String joinWithChar(String name, char id, String androidVersionName) {
        return name + id + androidVersionName;
    }

    public static String appendLong(String name, long androidVersionCode) {
        return new StringBuilder(name).append(androidVersionCode).toString();
    }

    @Override public float transform(final float fraction) {
        return fraction;
    }

    @Override public void invoke(Object listener) {
        ((PlayerEventListener) listener).getClass();
    }

    public BoolHashCombiner() {}
}
