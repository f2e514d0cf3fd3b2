/*
 * Casts the incoming object to h_2 and returns its i_2 field; any other input type throws
 * ClassCastException.
 */
package app.converters;

import okhttp3.h_2;

import conversion.ConversionContext;

public final class BodyExtractor implements Converter {
    @Override
    public final Object convert(Object obj, ConversionContext conversionContext) {
        h_2 sourceBody = (h_2) obj;
        return sourceBody.i_2;
    }
}
