/*
 * Puts many single-method callbacks on one stateless class: string helpers, an identity double
 * operator, a default initializer factory, a JSON parser for native build info, and several
 * key-handling conversions. b parses HMAC parameters from a key template, c serializes
 * ChaCha20-Poly1305 parameters into a template, get builds EAX parameters, l parses an AES-SIV key
 * and n turns a GCM key into a cipher. Each key method checks a type URL, version or size before
 * it builds anything. The argument-taking constructor ignores its arguments.
 */
package app.bridge;

import android.util.JsonReader;

import bytes.ImmutableBytes;

import app.concurrent.internal.ContextScope;
import app.media.subtitles.CueStore;

import aead.ChaChaPolyParams;
import aead.EaxParams;
import aead.GcmKey;
import aead.GcmParams;
import aead.PresetParams;
import builtin.DefaultInitializer;
import chachaproto.ChaChaPolySerialization;
import ciphers.GcmCipher;
import common.DoubleOperator;
import common.StringConcat;
import display.Describable;
import encoding.ReportEncoder;
import hmac.HmacSerialization;
import hmacparams.HmacParams;
import initializers.Initializer;
import initializers.InitializerFactory;
import keys.CryptoKey;
import keys.KeyParameters;
import listeners.ListenerRegistry;
import app.playback.PlayerEventListener;
import protos.ChaChaKeyFormatProto;
import protos.HmacKeyFormatProto;
import protos.KeyTemplateProto;
import protos.SivKeyProto;
import reportjson.ReportJsonTransform;
import reportmodel.NativeBuildInfo;
import siv.SivKey;
import siv.SivParams;
import app.crypto.keys.OutputPrefixMapping;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class MessageFormatter implements DoubleOperator, com.google.crypto.tink.internal.c0_2.a_2, TinkBugException.a_2,
        com.google.crypto.tink.internal.a0_2.a_2, com.google.crypto.tink.internal.f_2.a_2,
        com.google.crypto.tink.internal.y_2.a_2, ReportJsonTransform.ObjectParser, ListenerRegistry.Event, InitializerFactory {
    public MessageFormatter(int value, long time, PlayerEventListener.EventTime eventTime) {}

    public static String formatPair(String name, Describable c, String arg, Describable what) {
        // Uses string conversion, so each Describable contributes its toString output and a null
        // argument becomes "null".
        return name+c+arg+what;
    }

    public static StringBuilder concatStrings(String name, String value) {
        return new StringBuilder().append(name).append(value);
    }

    public static androidx.compose.runtime.e_2 createAndAttach(ContextScope context, androidx.compose.runtime.b_2 arg) {
        // The scope is built on the given context first and then passed to arg, so arg receives
        // the same instance that is returned.
        androidx.compose.runtime.e_2 scope = new androidx.compose.runtime.e_2(context);
        arg.E(scope);
        return scope;
    }

    @Override public void invoke(Object listener) {
        ((PlayerEventListener) listener).getClass();
    }
    @Override public Initializer[] createInitializers() {
        return new Initializer[]{new DefaultInitializer()};
    }
    /**
     * Reads one JSON object and keeps only the buildId, libraryName and arch string fields,
     * skipping every other key. The object is closed before the check, so a missing field is
     * reported only after the whole object has been consumed. A key that repeats keeps its last
     * value.
     */
    @Override public Object parse(JsonReader reader) throws IOException {
        ReportEncoder encoder = ReportJsonTransform.encoder;
        reader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        while(reader.hasNext()) {
            String name = reader.nextName();
            // Forces a NullPointerException on a null name before the switch.
            name.getClass();
            switch(name) {
                case "buildId":
                    buildId = reader.nextString();
                    if(buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    continue;
                case "libraryName":
                    libraryName = reader.nextString();
                    if(libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    continue;
                case "arch":
                    arch = reader.nextString();
                    if(arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    continue;
            }
            // Reached only for names outside the three cases, because each case continues the
            // loop; skipValue consumes the unknown value so that the next nextName lines up.
            reader.skipValue();
        }
        reader.endObject();
        // Collects every absent field so that one exception lists them all; for example, an object
        // with only arch gives "Missing required properties: libraryName buildId".
        String missing = "";
        if(arch == null) {
            missing = " arch";
        }
        if(libraryName == null) {
            missing = missing.concat(" libraryName");
        }
        if(buildId == null) {
            missing = StringConcat.join(missing, " buildId");
        }
        if(!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new NativeBuildInfo(arch, libraryName, buildId);
    }
    @Override public double apply(double value) {
        return value;
    }

    /**
     * Accepts only the HMAC key type URL and a key format whose version is 0. It then copies key
     * size, tag size, hash type and variant onto the builder, converting the hash and the output
     * prefix through HmacSerialization's converters.
     */
    @Override public KeyParameters b(final com.google.crypto.tink.internal.h0_2 message) throws GeneralSecurityException {
        com.google.crypto.tink.internal.b_2<OutputPrefixType, HmacParams.Variant> prefixConverter = HmacSerialization.outputPrefixConverter;
        KeyTemplateProto m = message.b;
        // A wrong type URL raises IllegalArgumentException, while parse and version failures raise
        // GeneralSecurityException, so callers must handle both kinds.
        if(!m.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseParameters: "+m.getTypeUrl());
        }
        HmacKeyFormatProto format;
        try{
            format = HmacKeyFormatProto.parseFrom(m.getValue(), com.google.crypto.tink.shaded.protobuf.n_2.a());
        }catch(InvalidProtocolBufferException invalidProtocolBufferException0) {
            throw new GeneralSecurityException("Parsing HmacParameters failed: ", invalidProtocolBufferException0);
        }
        if(format.getVersion() != 0) {
            throw new GeneralSecurityException("Parsing HmacParameters failed: unknown Version "+format.getVersion());
        }
        HmacParams.Builder builder = HmacParams.builder();
        builder.keySizeBytes = format.getKeySize();
        builder.tagSizeBytes = format.getParams().getTagSize();
        HashType type = format.getParams().getHash();
        builder.hashType = HmacSerialization.hashTypeConverter.a(type);
        OutputPrefixType type1 = m.getOutputPrefixType();
        builder.variant = HmacSerialization.outputPrefixConverter.a(type1);
        return builder.build();
    }

    /**
     * Casts to ChaChaPolyParams, so any other parameter type fails with ClassCastException. The
     * template carries the ChaCha20-Poly1305 type URL, a value taken from the key format's default
     * instance, and an output prefix derived from the parameters' variant.
     */
    @Override public com.google.crypto.tink.internal.h0_2 c(final KeyParameters abstractKey) throws GeneralSecurityException {
        ChaChaPolyParams params = (ChaChaPolyParams)abstractKey;
        com.google.crypto.tink.internal.z_2 aTypeUrl = ChaChaPolySerialization.serializer;

        KeyTemplateProto.Builder skBufs = KeyTemplateProto.newBuilder();

        String TYPE_URL2 = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
        skBufs.setTypeUrl(TYPE_URL2);

        skBufs.setValue(ChaChaKeyFormatProto.getDefaultInstance().g());
        skBufs.setOutputPrefixType(ChaChaPolySerialization.toOutputPrefixType(params.variant));

        return com.google.crypto.tink.internal.h0_2.a(skBufs.k());
    }

    /**
     * Builds EAX parameters with a 16-byte IV, a 32-byte key, the builder's default tag size and
     * the TINK variant; each call builds a new object.
     */
    @Override public Object get() throws GeneralSecurityException {
        GcmParams gcmParams = PresetParams.defaultGcm;
        EaxParams.Builder builder = EaxParams.builder();
        builder.setIvSizeBytes(16);
        builder.setKeySizeBytes(32);
        builder.setDefaultTagSize();
        builder.variant = EaxParams.Variant.TINK;
        return builder.build();
    }

    /**
     * Parses a serialized AES-SIV key. After the type URL check, the proto bytes are decoded and
     * the version must be 0. The key size then comes from the key bytes' length, the variant from
     * the message's output prefix type, and the ID requirement is passed through unchanged.
     */
    @Override public CryptoKey l(final com.google.crypto.tink.internal.g0_2 message) throws GeneralSecurityException {

        com.google.crypto.tink.internal.z_2 aTypeUrl = OutputPrefixMapping.KEY_PARSER;

        if(!message.a.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters");
        }else {
            try{
                SivKeyProto aesSivKey = SivKeyProto.parseFrom(message.c, com.google.crypto.tink.shaded.protobuf.n_2.a());
                int version = aesSivKey.getVersion();
                if(version != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }else {
                    SivParams.Builder sBuilder = SivParams.builder();
                    // The size follows the actual key material; for example, 64 bytes of key value
                    // gives a 64-byte key size.
                    sBuilder.setKeySizeBytes(aesSivKey.getKeyValue().size());
                    sBuilder.variant = OutputPrefixMapping.fromOutputPrefixType(message.e);
                    SivParams dParams = sBuilder.build();
                    SivKey.Builder keyBuilder = new SivKey.Builder();
                    keyBuilder.keyBytes = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.params = dParams;
                    byte[] bs = aesSivKey.getKeyValue().A();
                    keyBuilder.keyBytes = new CueStore(ImmutableBytes.copyOf(bs));
                    keyBuilder.idRequirement = message.f;
                    return keyBuilder.build();
                }
            }catch(InvalidProtocolBufferException unused) {
                // Only protobuf parse failures are rewrapped here; the version error thrown inside
                // the try is not an InvalidProtocolBufferException, so it passes through
                // unchanged.
                throw new GeneralSecurityException("Parsing AesSivKey failed");
            }
        }
    }
    /**
     * Casts to GcmKey and accepts only a 12-byte IV and a 16-byte tag. The key bytes and the
     * output prefix then go to the new GcmCipher.
     */
    @Override public Object n(final CryptoKey abstractKey) throws GeneralSecurityException {
        GcmKey key = (GcmKey)abstractKey;
        TinkFipsUtil.AlgorithmFipsCompatibility fips = GcmCipher.fipsCompatibility;
        GcmParams params = key.params;
        // Each size check names the value it found; for example, a 16-byte IV gives "Expected IV
        // Size 12, got 16".
        if(params.ivSizeBytes != 12) {
            throw new GeneralSecurityException("Expected IV Size 12, got "+params.ivSizeBytes);
        }
        int tagSize = params.tagSizeBytes;
        if(tagSize != 16) {
            throw new GeneralSecurityException("Expected tag Size 16, got "+tagSize);
        }
        return new GcmCipher(((ImmutableBytes)key.keyBytes.data).toByteArray(), key.outputPrefix);
    }

    public MessageFormatter() {}
}
