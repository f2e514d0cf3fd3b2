/*
 * Converter factory that handles only JsonFormat content types. A JsonFormat is wrapped in
 * KotlinxSerializationJsonExtensions; any other content type, including null (instanceof fails on
 * null), yields null.
 */
package app.ktor.serialization;

import formats.Result2;

import io.ktor.serialization.kotlinx.json.KotlinxSerializationJsonExtensions;

import converters.ConverterFactory;
import converters.ViewModelComponent;
import jsonformat.JsonFormat;

public final class KotlinxSerializationFactory implements ConverterFactory {
    @Override
    public ViewModelComponent createConverter(Result2 contentType) {
        if (!(contentType instanceof JsonFormat)) {
            return null;
        }
        return new KotlinxSerializationJsonExtensions((JsonFormat) contentType);
    }
}
