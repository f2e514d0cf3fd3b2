/*
 * Gathers unrelated single-method callbacks behind one class: no-op player listener events, a
 * media codec ranking, a crash-report JSON parser, a target-SDK extractor, a range-matching rule,
 * and Tink parsers and serializers for AES-CMAC parameters, AES-GCM keys, KMS envelope AEAD keys
 * and legacy prefixed AEAD keys. The class has no fields and both constructors store nothing, so
 * one instance can serve every interface at once. Methods that take a generic argument cast it to
 * the type they expect, so a wrong object fails with ClassCastException.
 */
package app.playback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.util.JsonReader;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import aeadkeys.EnvelopeAeadKey;
import aeadkeys.EnvelopeAeadSerialization;
import aeadkeys.GcmKey;
import aeadkeys.GcmParameters;

import app.media.subtitles.CueStore;

import bytes.ImmutableBytes;

import cmac.CmacSerialization;

import com.google.crypto.tink.internal.c0_2;
import com.google.crypto.tink.internal.f_2;
import com.google.crypto.tink.internal.g0_2;
import com.google.crypto.tink.internal.h0_2;
import com.google.crypto.tink.internal.h_2;
import com.google.crypto.tink.internal.j0_2;
import com.google.crypto.tink.internal.j_2;
import com.google.crypto.tink.internal.w_2;
import com.google.crypto.tink.internal.y_2;
import com.google.crypto.tink.internal.z_2;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.n_2;

import components.VersionComponent;

import crashmodel.PayloadFile;

import crashreports.ReportJsonParser;

import dispatch.Dispatcher;

import gcm.GcmSerialization;

import keyproto.CmacKeyFormatMessage;
import keyproto.EnvelopeKeyFormatMessage;
import keyproto.EnvelopeKeyMessage;
import keyproto.GcmKeyMessage;
import keyproto.KeyTemplateMessage;

import legacyaead.PrefixedAead;

import macparams.CmacParameters;

import matching.MatchRule;

import mediacore.EventFlags;

import mediautil.ListenerQueue;
import mediautil.PlatformUtil;
import mediautil.ValueConsumer;

import ranges.Bound;

import serialization.ReportEncoder;

import tinkcore.AeadPrimitive;
import tinkcore.CryptoKey;
import tinkcore.KeyParameters;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.regex.Pattern;

public final class KeysetSerializers implements ListenerQueue.Event, MatchRule, Dispatcher.Action, ListenerQueue.FinishedEvent, ValueConsumer, MediaCodecUtil.e_2, h_2.a_2, f_2.a_2, c0_2.a_2, y_2.a_2, VersionComponent.Extractor, ReportJsonParser.ObjectParser {
    /**
     * The arguments are discarded; the instance carries no state.
     */
    public KeysetSerializers(int value, PlayerEventListener.EventTime eventTime, boolean flag) {
    }

    /**
     * Passes each of the five buffer and renderer values to PlatformUtil.validate, starting with
     * video input buffers and ending with the video renderer flush.
     */
    public static void validateAll(
            int clearVideoInputBuffers,
            int clearAudioInputBuffers,
            int clearAudioOutputBuffers,
            int clearAudioFramesInAudioTrackBuffer,
            int flushVideoRenderer
    ) {
        PlatformUtil.validate(clearVideoInputBuffers);
        PlatformUtil.validate(clearAudioInputBuffers);
        PlatformUtil.validate(clearAudioOutputBuffers);
        PlatformUtil.validate(clearAudioFramesInAudioTrackBuffer);
        PlatformUtil.validate(flushVideoRenderer);
    }

    /**
     * Casts the value to the DRM package's b_2.a_2 type and calls its c(); any other type throws
     * ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((androidx.media3.exoplayer.drm.b_2.a_2) obj).c();
    }

    @Override
    public KeyParameters b(h0_2 serialization) throws GeneralSecurityException {
        z_2 typeUrlId = CmacSerialization.TYPE_URL_ID;
        KeyTemplateMessage template = serialization.b;
        if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseParameters: " + template.getTypeUrl());
        }
        CmacKeyFormatMessage format;
        try {
            format = CmacKeyFormatMessage.parseFrom(template.getValue(), n_2.a());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
        }
        CmacParameters.Builder builder = CmacParameters.builder();
        builder.setKeySizeBytes(format.getKeySize());
        builder.setTagSizeBytes(format.getParams().getTagSize());
        // The variant comes from the template's output prefix type, not from the decoded format
        // message.
        builder.variant = CmacSerialization.toVariant(template.getOutputPrefixType());
        return builder.build();
    }

    // Platform software decoders score highest; the MTK raw audio decoder is ranked lowest before API 26.
    @Override
    public int d(Object obj) {
        androidx.media3.exoplayer.mediacodec.d_2 codecInfo = (androidx.media3.exoplayer.mediacodec.d_2) obj;
        Pattern pattern = MediaCodecUtil.a;
        String name = codecInfo.a;
        // Example: a name starting with c2.android scores 1; OMX.MTK.AUDIO.DECODER.RAW scores -1
        // on SDK 25 but 0 on SDK 26 and later, the same as any other vendor codec.
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            return PlatformUtil.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
        }
        return 1;
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        ReportEncoder encoder = ReportJsonParser.ENCODER;
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            if (nextName.equals("filename")) {
                String nextString = jsonReader.nextString();
                if (nextString == null) {
                    throw new NullPointerException("Null filename");
                }
                filename = nextString;
            } else if (!nextName.equals("contents")) {
                jsonReader.skipValue();
            } else {
                // Contents is Base64 text decoded with flag 2 (no line wrapping); malformed text
                // makes Base64.decode throw IllegalArgumentException out of parse.
                byte[] decoded = Base64.decode(jsonReader.nextString(), 2);
                if (decoded == null) {
                    throw new NullPointerException("Null contents");
                }
                contents = decoded;
            }
        }
        jsonReader.endObject();
        // Each missing name is appended with a leading space, so with both absent the message
        // reads "Missing required properties: filename contents".
        String missing = filename == null ? " filename" : "";
        if (contents == null) {
            missing = missing.concat(" contents");
        }
        if (missing.isEmpty()) {
            return new PayloadFile(filename, contents);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public void onIterationFinished(Object obj, EventFlags flags) {
        PlayerEventListener playerEventListener = (PlayerEventListener) obj;
    }

    @Override
    public g0_2 i(CryptoKey key) throws GeneralSecurityException {
        EnvelopeAeadKey envelopeKey = (EnvelopeAeadKey) key;
        z_2 typeUrlId = EnvelopeAeadSerialization.TYPE_URL_ID;
        GeneratedMessageLite.a_2 builder = EnvelopeKeyMessage.newBuilder();
        EnvelopeKeyFormatMessage format = EnvelopeAeadSerialization.toKeyFormat(envelopeKey.parameters);
        builder.n();
        EnvelopeKeyMessage.setParams((EnvelopeKeyMessage) builder.b, format);
        return g0_2.a("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", ((EnvelopeKeyMessage) builder.k()).g(), KeyData.KeyMaterialType.REMOTE, EnvelopeAeadSerialization.toOutputPrefixType(envelopeKey.parameters.variant), envelopeKey.idRequirement);
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }

    @Override
    public CryptoKey l(g0_2 serialization) throws GeneralSecurityException {
        z_2 typeUrlId = GcmSerialization.TYPE_URL_ID;
        String typeUrl = serialization.a;
        if (!typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseKey");
        }
        try {
            GcmKeyMessage keyMessage = GcmKeyMessage.parseFrom(serialization.c, n_2.a());
            if (keyMessage.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            GcmParameters.Builder parametersBuilder = GcmParameters.builder();
            // Example: a 32-byte key value gives parameters with a 32-byte key size, so the
            // declared size and the stored bytes come from the same field.
            parametersBuilder.setKeySizeBytes(keyMessage.getKeyValue().size());
            parametersBuilder.setDefaultIvSize();
            parametersBuilder.setDefaultTagSize();
            parametersBuilder.variant = GcmSerialization.toVariant(serialization.e);
            GcmParameters parameters = parametersBuilder.build();

            GcmKey.Builder keyBuilder = new GcmKey.Builder();
            keyBuilder.keyBytes = null;
            keyBuilder.idRequirement = null;
            keyBuilder.parameters = parameters;
            keyBuilder.keyBytes = new CueStore(ImmutableBytes.copyOf(keyMessage.getKeyValue().A()));
            // The built key takes its id requirement from the serialization it was parsed from.
            keyBuilder.idRequirement = serialization.f;

            return keyBuilder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }

    @Override
    public boolean matches(Bound first, Bound second) {
        return second.accepts(first.value());
    }

    @Override
    public Object n(CryptoKey key) throws GeneralSecurityException {
        j_2 legacyKey = (j_2) key;
        g0_2 serialization = legacyKey.b;
        j_2.A0(serialization);
        KeyData.b_2 builder = KeyData.N();
        builder.s(serialization.a);
        builder.t(serialization.c);
        builder.r(serialization.d);
        KeyData keyData = builder.k();
        j0_2.a.getClass();
        AeadPrimitive aead = (AeadPrimitive) j0_2.b(keyData, AeadPrimitive.class);
        OutputPrefixType outputPrefixType = serialization.e;
        // The output prefix written before each ciphertext depends on the prefix type.
        byte[] prefix;
        switch (outputPrefixType) {
            case RAW:
                prefix = w_2.a.b();
                break;
            // LEGACY and CRUNCHY share one prefix built from the serialization's id requirement f;
            // TINK builds its prefix from the same id through w_2.b, while RAW uses w_2.a with no
            // id.
            case LEGACY:
            case CRUNCHY:
                prefix = w_2.a(legacyKey.b.f).b();
                break;
            case TINK:
                prefix = w_2.b(legacyKey.b.f).b();
                break;
            default:
                // Any other enum value stops with its numeric value in the message.
                throw new GeneralSecurityException("unknown output prefix type " + outputPrefixType.getNumber());
        }
        return new PrefixedAead(aead, outputPrefixType, prefix);
    }

    /**
     * Stores nothing, like the three-argument constructor.
     */
    public KeysetSerializers() {
    }
}
