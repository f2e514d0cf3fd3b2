/*
 * Groups static string, map and Bundle helpers with several unrelated callbacks. The Tink-facing
 * methods serialize AES-GCM parameters into a key template (c), build fixed hn.h_2 parameters
 * (get), parse a legacy KMS AEAD key (l) and build an ln.d_2 from an AES-GCM key (n). h returns
 * ExecutorsRegistrar.b.get(), k delegates to d_2.a, and invoke only casts the listener.
 */
package app.playback;

import android.os.Bundle;

import androidx.compose.foundation.text.selection.c_2$a_2$b;

import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class StringBuilderHelper implements u5.k_2.a_2, rn.d_2, androidx.compose.foundation.text.selection.c_2,
        com.google.crypto.tink.internal.f_2.a_2, com.google.crypto.tink.internal.a0_2.a_2,
        com.google.crypto.tink.internal.c0_2.a_2, TinkBugException.a_2 {
    public StringBuilderHelper(PlayerEventListener.EventTime eventTime, int value) {}

    /**
     * Appends the float and then the char, and returns the whole builder's text rather than just
     * the appended part; the builder is modified in place.
     */
    public static String appendFloat(StringBuilder sb, float amount, char type) {
        sb.append(amount);
        sb.append(type);
        return sb.toString();
    }

    /**
     * Works like appendFloat but appends the list's string form.
     */
    public static String appendList(StringBuilder sb, List list, char type) {
        sb.append(list);
        sb.append(type);
        return sb.toString();
    }

    /**
     * Puts two boxed Character keys. If key equals key2, value2 overwrites value.
     */
    public static void putCharacterPair(char key, HashMap map, Character value, char key2, Character value2) {
        map.put(key, value);
        map.put(key2, value2);
    }

    public static boolean hasBundleKey(Class cls, Bundle bundle, String type) {
        // The class loader is set before containsKey, which can make the Bundle unparcel its
        // contents with that loader.
        bundle.setClassLoader(cls.getClassLoader());
        return bundle.containsKey(type);
    }

    @Override
    public com.google.crypto.tink.internal.h0_2 c(an.r_2 parameters) throws GeneralSecurityException {
        bn.q_2 gcmParameters = (bn.q_2) parameters;
        // cn.d_2.c runs on the parameters before any template is built, so if it throws, no
        // template is produced.
        cn.d_2.c(gcmParameters);
        kn.x_2.b_2 templateBuilder = kn.x_2.N();
        templateBuilder.s("type.googleapis.com/google.crypto.tink.AesGcmKey");
        GeneratedMessageLite.a_2 formatBuilder = kn.m_2.J();
        formatBuilder.n();
        // The format message carries gcmParameters.a and is serialized into the template value;
        // the template's r field gets cn.d_2.a of gcmParameters.d.
        kn.m_2.G((kn.m_2) formatBuilder.b, gcmParameters.a);
        templateBuilder.t(((kn.m_2) formatBuilder.k()).g());
        templateBuilder.r(cn.d_2.a(gcmParameters.d));
        return com.google.crypto.tink.internal.h0_2.a(templateBuilder.k());
    }

    @Override
    public Object get() throws GeneralSecurityException {
        hn.h_2 defaultParameters = hn.k_2.a;
        hn.h_2.a_2 builder = hn.h_2.b();
        // Every call builds new parameters from the same fixed values: 64 for both a and b, plus
        // fixed constants for c and d.
        builder.a = 64;
        builder.b = 64;
        builder.d = hn.h_2.c_2.b;
        builder.c = hn.h_2.b_2.f;
        return builder.a();
    }

    @Override
    public Object h(rn.r_2 container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerEventListener) listener).getClass();
    }

    @Override
    public androidx.compose.foundation.text.selection.b_2 k(androidx.compose.foundation.text.selection.f_2 layout) {
        return androidx.compose.foundation.text.selection.d_2.a(layout, c_2$a_2$b.a);
    }

    @Override
    public an.g_2 l(com.google.crypto.tink.internal.g0_2 legacyProto) throws GeneralSecurityException {
        com.google.crypto.tink.internal.z_2 parser = bn.g0_2.a_5;
        // A wrong type URL raises IllegalArgumentException, while parse failures and nonzero
        // versions raise GeneralSecurityException.
        if (!legacyProto.a.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
        }
        try {
            kn.a0_2 currentProto = kn.a0_2.K(legacyProto.c, com.google.crypto.tink.shaded.protobuf.n_2.a());
            if (currentProto.I() != 0) {
                throw new GeneralSecurityException("KmsAeadKey are only accepted with version 0, got " + currentProto);
            }
            String keyUri = currentProto.H().I();
            // The key is rebuilt from the proto's key URI, a variant converted from legacyProto.e,
            // and legacyProto.f.
            bn.f0_2.a_2 variant = bn.g0_2.b(legacyProto.e);
            return bn.e0_2.A0(new bn.f0_2(keyUri, variant), legacyProto.f);
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing KmsAeadKey failed: ", e);
        }
    }

    @Override
    public Object n(an.g_2 key) throws GeneralSecurityException {
        en.a_2 gcmKey = (en.a_2) key;
        com.google.crypto.tink.internal.b0_2 primitiveConstructor = en.c_2.a;
        en.c_2.a(gcmKey.b);
        return new ln.d_2(((mn.a_2) gcmKey.i.a).b(), gcmKey.p);
    }

    public StringBuilderHelper() {}
}
