/*
 * Mixes a Compose helper, a string helper and two callbacks, and ignores constructor arguments.
 * createRemembered creates a new h0.k_2, hands it to composer.E and returns it. appendBoolean
 * returns the builder's full text, h delegates to FirebaseSessionsRegistrar.e, and invoke only
 * casts the listener.
 */
package app.playback;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class ToStringHelper implements u5.k_2.a_2, rn.d_2 {
    public ToStringHelper(PlayerEventListener.EventTime eventTime, androidx.media3.common.a_2 format, b6.g_2 evaluation) {}

    public static h0.k_2 createRemembered(androidx.compose.runtime.b_2 composer) {
        h0.k_2 sessionState = new h0.k_2();
        composer.E(sessionState);
        return sessionState;
    }

    public static String appendBoolean(StringBuilder sb, boolean val, char type) {
        sb.append(val);
        sb.append(type);
        return sb.toString();
    }

    @Override
    public Object h(rn.r_2 container) {
        return FirebaseSessionsRegistrar.e(container);
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerEventListener) listener).getClass();
    }

    public ToStringHelper() {}
}
