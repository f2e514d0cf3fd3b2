/*
 * Parses a string into a Uri with Uri.parse; a non-string input throws ClassCastException at the
 * cast.
 */
package app.converters;

import android.net.Uri;

import conversion.ConversionContext;

public final class StringUriConverter implements Converter {
    @Override
    public final Object convert(Object obj, ConversionContext conversionContext) {
        return Uri.parse((String) obj);
    }
}
