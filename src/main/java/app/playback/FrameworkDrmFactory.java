/*
 * Acts as three things: a listener event with no effect beyond a null check, a DRM factory keyed
 * by scheme UUID, and a component factory that defers to a registrar method. It also holds small
 * arithmetic and string helpers. On the DRM path, creation failure never escapes as an Exception.
 * Any exception becomes UnsupportedDrmException, which is then caught, logged and answered with a
 * fallback instance.
 */
package app.playback;

import android.media.UnsupportedSchemeException;

import androidx.media3.exoplayer.drm.UnsupportedDrmException;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.UUID;

public final class FrameworkDrmFactory implements util.ListenerSet.Event, androidx.media3.exoplayer.drm.g_2.c_2,
        components.ComponentFactory {

    public FrameworkDrmFactory(PlayerEventListener.EventTime eventTime, int value) {}

    /**
     * Int arithmetic that wraps on overflow. Example: Float.hashCode(1.0f) is 1065353216, its IEEE
     * bits; with seed 0 and multiplier 31 the product exceeds the int range and silently wraps.
     */
    public static int combineHash(float value, int seed, int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }

    public static int sum(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    /**
     * The message is the prefix followed by the decimal value: ("count=", 3, tag) logs "count=3"
     * at warning level under tag.
     */
    public static void logWithNumber(String prefix, int value, String tag) {
        util.Logger.warn(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void appendAndFail(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        errors.Failures.raise(builder.toString());
        // raise always throws
        throw null;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }

    /**
     * Uses two nested try levels. The inner one turns UnsupportedSchemeException and any other
     * Exception into UnsupportedDrmException; the outer one catches that. Callers therefore get a
     * usable object instead of an exception.
     */
    @Override
    public final androidx.media3.exoplayer.drm.g_2 a(UUID uuid) {
        try {
            try {
                return new androidx.media3.exoplayer.drm.h_2(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new UnsupportedDrmException(e);
            } catch (Exception e2) {
                throw new UnsupportedDrmException(e2);
            }
        } catch (UnsupportedDrmException th) {
            // Fall back to a placeholder DRM when the framework one cannot be created
            util.Logger.error("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
            return new androidx.media3.exoplayer.drm.e_2();
        }
    }

    @Override
    public final Object create(components.ComponentContainer container) {
        return FirebaseSessionsRegistrar.a(container);
    }

    public FrameworkDrmFactory() {}
}
