/*
 * Holds a decoder and a fixed JsonObject. Each deserialize call passes its argument and that
 * object to the decoder's f method and returns the result.
 */
package app.json;

import h00.c_2;

import kotlinx.serialization.json.JsonObject;

public final class JsonDeserializer implements Deserializer {

    public final JsonObject params;

    public final m00.a_2 decoder;

    public JsonDeserializer(final m00.a_2 decoder, final JsonObject params) {
        this.params = params;
        this.decoder = decoder;
    }

    @Override
    public final Object deserialize(final c_2 deserializer) {
        return decoder.f(deserializer, params);
    }
}
