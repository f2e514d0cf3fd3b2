/*
 * Groups many small, stateless callbacks in one class; it has no fields, so its methods share no
 * state and may run in any order. Most methods cast their argument to the expected type and do one
 * job. The main work is decodeOriented, which decodes image bytes and rotates them by their EXIF
 * orientation, and the key pair l and n, which rebuild a ChaCha20Poly1305 key from its serialized
 * form and turn an AeadKey into an AeadCipher.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.JsonReader;

import androidx.compose.runtime.Composer;
import androidx.media3.exoplayer.image.ImageDecoderException;

import aead.AeadDefaults;
import aead.AeadKey;
import aead.AeadKeyManager;
import aead.AeadParameters;
import aead.ChaCha20Poly1305Key;
import aeadimpl.AeadCipher;
import app.media.subtitles.CueStore;
import app.playback.PlayerEventListener;
import app.serial.EventConverterBase;
import bytes.ImmutableBytes;
import callbacks.CallbackSet;
import cues.Cue;
import decoding.BitmapImageDecoder;
import exif.ExifReader;
import filesystem.Assertions;
import inject.Provider;
import json.JsonValues;
import proto.ChaCha20Poly1305KeyMessage;
import serialization.ChaCha20Poly1305ProtoSerialization;
import tasks.Continuation;
import tasks.Task;

import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

public final class ImageDecoder implements BitmapImageDecoder.BitmapDecoder, Provider, CallbackSet.Callback, com.google.crypto.tink.internal.c0_2.a_2, TinkBugException.a_2, com.google.crypto.tink.internal.f_2.a_2, com.google.crypto.tink.internal.h_2.a_2, JsonValues.Parser, Continuation {
    /**
     * Both arguments are ignored, so instances behave like those from the no-argument constructor.
     */
    public ImageDecoder(final PlayerEventListener.Options options, final float f) {}

    public static String composeString(final Composer composer, final int n, final int n1, final Composer composer1) {
        composer.f(n);
        final String c = Assertions.getString(n1, composer1);
        composer.I();
        return c;
    }

    public static String concat3(final String str, final String str2, final String str3) {
        return str + str2 + str3;
    }

    /**
     * Appends to the caller's builder, so it is changed and the result keeps its earlier text:
     * with sb "a", s "b" and s2 "c", both sb and the result are "abc".
     */
    public static String appendTwo(final StringBuilder sb, final String s, final String s2) {
        sb.append(s);
        sb.append(s2);
        return sb.toString();
    }

    public Bitmap decodeOriented(final byte[] array, final int n) throws ImageDecoderException {
        int n2 = 0;
        final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(array, 0, n);
        // Only the first n bytes are decoded; the message reports both lengths so that a short n
        // can be told apart from bad data.
        if (decodeByteArray == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Could not decode image data with BitmapFactory. (data.length = ");
            sb.append(array.length);
            sb.append(", input length = ");
            sb.append(n);
            sb.append(")");
            throw new ImageDecoderException(sb.toString());
        }
        final ExifReader exifReader;
        // EXIF is read from a second stream over the same n bytes, since decodeByteArray returns
        // no metadata; read failures become ImageDecoderException.
        try (InputStream inputStream = new ByteArrayInputStream(array, 0, n)) {
            exifReader = new ExifReader(inputStream);
        } catch (IOException cause) {
            throw new ImageDecoderException(cause);
        }
        // Map the EXIF orientation to a clockwise rotation in degrees.
        switch (exifReader.getAttributeInt(1, "Orientation")) {
            case 3:
            case 4: {
                n2 = 180;
                break;
            }
            case 5:
            case 8: {
                n2 = 270;
                break;
            }
            case 6:
            case 7: {
                n2 = 90;
                break;
            }
            default:
                break;
        }
        // A missing tag is read as 1; it and unknown values leave n2 at 0 and return the decoded
        // bitmap as is. Otherwise a new rotated bitmap is made: orientation 6 turns a 400x300
        // image into 300x400.
        if (n2 != 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate((float) n2);
            return Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
        }
        return decodeByteArray;
    }
    
    @Override
    public Object apply(final Object o) {
        // Throws ClassCastException for anything but a Cue.
        final Cue cue = (Cue)o;
        return cue.value;
    }
    
    @Override
    public Object parse(final JsonReader jsonReader) {
        return JsonValues.read(jsonReader);
    }
    
    /**
     * Each call builds a new AeadKeyManager.
     */
    @Override
    public Object get() {
        // Touches the defaults so that their class is initialized.
        final AeadParameters parameters = AeadDefaults.parameters;
        return new AeadKeyManager();
    }
    
    /**
     * A0 runs before b is returned, so b comes back only if that call does not throw.
     */
    @Override
    public com.google.crypto.tink.internal.g0_2 i(final EventConverterBase eventConverterBase) throws GeneralSecurityException {
        final com.google.crypto.tink.internal.g0_2 b = ((com.google.crypto.tink.internal.j_2)eventConverterBase).b;
        com.google.crypto.tink.internal.j_2.A0(b);
        return b;
    }
    
    /**
     * A non-listener throws ClassCastException and null throws NullPointerException; otherwise
     * nothing happens.
     */
    @Override
    public void invoke(final Object o) {
        final PlayerEventListener playerEventListener = (PlayerEventListener)o;
        playerEventListener.getClass();
    }
    
    @Override
    public EventConverterBase l(final com.google.crypto.tink.internal.g0_2 serialized) throws GeneralSecurityException {
        // Touches the serialization so that its class is initialized.
        final com.google.crypto.tink.internal.z_2 serialization = ChaCha20Poly1305ProtoSerialization.protoSerialization;
        // A wrong type URL throws IllegalArgumentException; bad key bytes or a nonzero version
        // throw GeneralSecurityException.
        if (serialized.a.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            try {
                final ChaCha20Poly1305KeyMessage k = ChaCha20Poly1305KeyMessage.parseFrom(serialized.c, com.google.crypto.tink.shaded.protobuf.n_2.a());
                if (k.getVersion() == 0) {
                    // The key bytes are copied into ImmutableBytes; the variant comes from e, and
                    // f is passed through.
                    return ChaCha20Poly1305Key.create(ChaCha20Poly1305ProtoSerialization.toVariant(serialized.e), new CueStore(ImmutableBytes.copyOf(k.getKeyValue().toByteArray())), serialized.f);
                }
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            catch (InvalidProtocolBufferException ex) {
                throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
            }
        }
        throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
    }
    
    @Override
    public Object n(final EventConverterBase eventConverterBase) throws GeneralSecurityException {
        final AeadKey aeadKey = (AeadKey)eventConverterBase;
        // Builds the cipher from the key's raw bytes and its output-prefix bytes.
        return new AeadCipher(((ImmutableBytes)aeadKey.keyBytes.value).toByteArray(), aeadKey.outputPrefix.getBytes());
    }
    
    @Override
    public Object then(final Task task) {
        // Touches the messaging class so that it is initialized.
        final Object c = com.google.firebase.messaging.m_2.c;
        // Returns the boxed Integer 403 whatever the task holds.
        return 403;
    }

    public ImageDecoder() {}
}
