/*
 * Describes an error payload with two optional strings, and the serializer that maps it to and
 * from a format with elements named error and error_description. Deserializing collects each
 * element that is present into locals and records which ones arrived in a bitmask. It then passes
 * both to the masked constructor. Serializing writes an element only when it is non-null or the
 * encoder asks for defaults.
 */
package auth.okta;

import builtins.NullableSerializers;

import core.KeepAnnotation;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Decoder;
import encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import schema.SerialDescriptor;

import serialization.KSerializer;
import serialization.Serializable;

import serializers.EmptyTypeParamSerializers;
import serializers.GeneratedSerializer;
import serializers.StringSerializer;

@Serializable
public final class ErrorResponse {

    public final String error;
    public final String errorDescription;

    public static final Companion Companion = new Companion();

    /**
     * Each bit in seen marks a field as present: bit 1 for error and bit 2 for errorDescription. A
     * cleared bit forces null whatever argument was passed, so seen 2 with "x" and "y" gives error
     * null and description "y".
     */
    public ErrorResponse(int seen, String error, String errorDescription) {
        if ((seen & 1) == 0) {
            this.error = null;
        } else {
            this.error = error;
        }
        if ((seen & 2) == 0) {
            this.errorDescription = null;
        } else {
            this.errorDescription = errorDescription;
        }
    }

    /**
     * Both fields start null, which matches what deserialize yields when neither element appears.
     */
    public ErrorResponse() {
        this.error = null;
        this.errorDescription = null;
    }

    @KeepAnnotation
    public static final class ErrorResponseSerializer implements GeneratedSerializer {
        public static final PluginGeneratedSerialDescriptor $cachedDescriptor;
        public static final ErrorResponseSerializer INSTANCE;

        @Override
        public SerialDescriptor getDescriptor() {
            return $cachedDescriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Holds one nullable string serializer per element, in the same order as descriptor
            // elements 0 and 1.
            return new KSerializer[] { NullableSerializers.nullable(stringSerializer), NullableSerializers.nullable(stringSerializer) };
        }

        @Override
        public Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor descriptor = $cachedDescriptor;

            String error = null;
            String errorDescription = null;
            boolean decoding = true;
            // Gains bit 1 when error is read and bit 2 when error_description is read; input
            // holding only error_description leaves it at 2.
            int seen = 0;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            compositeDecoder.decodeSequentially();

            while (decoding) {
                // An index of -1 ends the loop; any index other than 0, 1 or -1 throws
                // UnknownFieldException.
                int index = compositeDecoder.decodeElementIndex(descriptor);

                switch (index) {
                    case 0:
                        // The current value is passed in as the previous one, so a repeated
                        // element is decoded over whatever was read before.
                        error = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, error);
                        seen |= 1;
                        break;
                    case 1:
                        errorDescription = (String) compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            StringSerializer.INSTANCE,
                            errorDescription
                        );
                        seen |= 2;
                        break;
                    case -1:
                        decoding = false;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // Closes the structure after the loop and before the object is built.
            compositeDecoder.endStructure(descriptor);
            return new ErrorResponse(seen, error, errorDescription);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            ErrorResponse errorResponse = (ErrorResponse) value;

            PluginGeneratedSerialDescriptor descriptor = $cachedDescriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

            Companion companion = ErrorResponse.Companion;
            // A null field is left out unless the encoder is set to encode defaults, in which case
            // it is written as null.
            if (compositeEncoder.shouldEncodeDefaults() || errorResponse.error != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    StringSerializer.INSTANCE,
                    errorResponse.error
                );
            }
            if (compositeEncoder.shouldEncodeDefaults() || errorResponse.errorDescription != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer.INSTANCE,
                    errorResponse.errorDescription
                );
            }
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyTypeParamSerializers.EMPTY;
        }

        static {
            // The descriptor is created with this same serializer instance and room for two
            // elements.
            ErrorResponseSerializer errorResponseSerializer = new ErrorResponseSerializer();
            INSTANCE = errorResponseSerializer;
            PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor(
                "com.okta.authfoundation.client.internal.ErrorResponse",
                errorResponseSerializer,
                2
            );
            // The order of these calls fixes the element indices: error is 0 and error_description
            // is 1. The switch in deserialize and the writes in serialize both use these indices.
            descriptor.b("error", true);
            descriptor.b("error_description", true);
            $cachedDescriptor = descriptor;
        }
    }

    public static final class Companion {

        /**
         * Returns the same static serializer each time instead of building a new one per call.
         */
        public final KSerializer serializer() {
            return ErrorResponse.ErrorResponseSerializer.INSTANCE;
        }
    }
}
