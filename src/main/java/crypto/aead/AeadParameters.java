/*
 * Builds three fixed parameter sets once, during class initialization, and exposes them as
 * constants. Two are AesGcmParameters that differ in key size, IV size and option, and the third
 * is an HmacParameters. A build failure is rethrown as TinkBugException, and an exception thrown
 * from a static initializer aborts loading of the class.
 */
package crypto.aead;

import com.google.crypto.tink.internal.TinkBugException;

import params.ParametersFactory;

import providers.ParametersProvider;

/**
 * Predefined parameter sets.
 */
public final class AeadParameters {

    public static final AesGcmParameters aes256Parameters;

    public static final AesGcmParameters aes512Parameters;

    public static final HmacParameters hmacParameters;

    static {
        try {
            final AesGcmParameters.Builder builder = AesGcmParameters.builder();
            builder.keySize = 32;
            builder.ivSize = 16;
            builder.variant = AesGcmParameters.Variant.TINK;
            builder.option = AesGcmParameters.Option.DEFAULT;
            // Assigning inside the try means the final field is set exactly once, or the
            // initializer fails.
            aes256Parameters = builder.build();
        } catch (Exception e) {
            throw new TinkBugException(e);
        }
        // The results of these two are discarded.
        TinkBugException.a(new ParametersFactory());
        TinkBugException.a(new ParametersProvider());
        try {
            final AesGcmParameters.Builder builder = AesGcmParameters.builder();
            // Differs from aes256Parameters in three places: key size 64 instead of 32, IV size 64
            // instead of 16, and the LARGE option instead of DEFAULT.
            builder.keySize = 64;
            builder.ivSize = 64;
            builder.variant = AesGcmParameters.Variant.TINK;
            builder.option = AesGcmParameters.Option.LARGE;
            aes512Parameters = builder.build();
        } catch (Exception e) {
            throw new TinkBugException(e);
        }
        try {
            final HmacParameters.Builder builder = HmacParameters.builder();
            // This builder uses setters for the sizes, but the variant is still assigned as a
            // field.
            builder.setKeySize(32);
            builder.setTagSize(16);
            builder.variant = HmacParameters.Variant.TINK;
            hmacParameters = builder.build();
        } catch (Exception e) {
            throw new TinkBugException(e);
        }
    }
}
