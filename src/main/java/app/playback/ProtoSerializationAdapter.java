/*
 * Bundles several unrelated callbacks in one class, with a kind fixed at construction that only
 * invoke and n read. a() looks up a FLAC extractor constructor by reflection, apply reads one long
 * from a cursor, and b() parses a serialized key template into AES-CTR-HMAC AEAD parameters. n()
 * builds a primitive from a key, taking a bn.e0_2 key for kind 3 and a hn.f_2 key for every other
 * kind.
 */
package app.playback;

import android.database.Cursor;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;

public final class ProtoSerializationAdapter implements u5.k_2.a_2, v6.j_2.a_2.a_3, jj.r_2.a_2,
        com.google.crypto.tink.internal.c0_2.a_2, com.google.crypto.tink.internal.y_2.a_2 {
    public final int kind;

    public ProtoSerializationAdapter(int kind) {
        this.kind = kind;
    }

    public ProtoSerializationAdapter(int kind, PlayerEventListener.EventTime eventTime, boolean flag) {
        this.kind = kind;
    }

    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        int[] defaultOrder = v6.j_2.u;
        // Yields FlacExtractor's constructor that takes an int only when FlacLibrary.isAvailable()
        // returns Boolean.TRUE, and null otherwise. Absent classes or methods throw the declared
        // reflective exceptions instead.
        return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
                .invoke(null))
                ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(v6.n_2.class)
                .getConstructor(int.class) : null;
    }

    @Override
    public Object apply(Object instance) {
        Cursor cursor = (Cursor) instance;
        zi.c_2 encoding = jj.r_2.s;
        // Reads the first column of the next row as a long. An exhausted or empty cursor yields 0
        // rather than null.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
    }

    @Override
    public an.r_2 b(com.google.crypto.tink.internal.h0_2 protoParameters) throws GeneralSecurityException {
        com.google.crypto.tink.internal.z_2 parser = cn.a_2.a_5;
        kn.x_2 template = protoParameters.b;
        // A wrong type URL raises an unchecked IllegalArgumentException, while parse and version
        // failures below raise GeneralSecurityException.
        if (!template.L().equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseParameters: "
                    + template.L());
        }
        kn.e_2 format;
        try {
            format = kn.e_2.L(template.M(), com.google.crypto.tink.shaded.protobuf.n_2.a());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesCtrHmacAeadParameters failed: ", e);
        }
        // A nonzero J().L() value is rejected before any builder field is set.
        if (format.J().L() != 0) {
            throw new GeneralSecurityException("Only version 0 keys are accepted");
        }
        bn.i.a_2 builder = bn.i.b();
        builder.b(format.I().J());
        builder.c(format.J().J());
        builder.d(format.I().K().I());
        builder.e(format.J().K().K());
        builder.e = cn.a_2.b(format.J().K().J());
        builder.f = cn.a_2.d(template.K());
        return builder.a();
    }

    @Override
    public void invoke(Object listener) {
        // Both branches only cast the listener and call getClass, so kind makes no difference
        // here.
        switch (kind) {
            case 0:
                {
                    ((PlayerEventListener) listener).getClass();
                    return;
                }
            default:
                {
                    ((PlayerEventListener) listener).getClass();
                    return;
                }
        }
    }

    @Override
    public Object n(an.g_2 key) throws GeneralSecurityException {
        // Kind 3 passes kmsKey.b.a to an.o_2.a and then to its b, and wraps the resulting gn.b_2
        // with kmsKey.i.b() in cn.o_2. Other kinds wrap a hn.f_2 in ln.n_2. A key of the wrong
        // type throws ClassCastException.
        switch (kind) {
            case 3:
                {
                    bn.e0_2 kmsKey = (bn.e0_2) key;
                    com.google.crypto.tink.internal.b0_2 primitiveConstructor = bn.a0_2.a;
                    gn.b_2 remoteAead = an.o_2.a(kmsKey.b.a).b(kmsKey.b.a);
                    return new cn.o_2(remoteAead, kmsKey.i.b());
                }
            default:
                {
                    hn.f_2 macKey = (hn.f_2) key;
                    return new ln.n_2(macKey);
                }
        }
    }
}
