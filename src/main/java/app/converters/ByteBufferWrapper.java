/*
 * Wraps a byte array in a ByteBuffer without copying, so writes through either one show in the
 * other.
 */
package app.converters;

import java.nio.ByteBuffer;

import conversion.ConversionContext;

public final class ByteBufferWrapper implements Converter {
    @Override
    public final Object convert(Object obj, ConversionContext conversionContext) {
        byte[] source = (byte[]) obj;
        return ByteBuffer.wrap(source);
    }
}
