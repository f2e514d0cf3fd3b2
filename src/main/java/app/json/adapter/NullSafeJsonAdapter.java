/*
 * Wraps another Moshi adapter so that the delegate never sees null. A JSON null is read as Java
 * null, and a null value is written with writeNull(). All other values pass to the delegate
 * unchanged.
 */
package app.json.adapter;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.f_2;

import java.io.IOException;

import jsonio.JsonOutput;

/** A JsonAdapter that reads and writes null values itself and passes all other values to its delegate. */
public final class NullSafeJsonAdapter<T> extends f_2<T> {

    public final f_2<T> delegate;

    public NullSafeJsonAdapter(f_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final T fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            // Calls u() on the reader and returns null without invoking the delegate for this
            // token.
            reader.u();
            return null;
        }
        return delegate.fromJson(reader);
    }

    @Override
    public final void toJson(JsonOutput writer, T value) throws IOException {
        if (value == null) {
            writer.writeNull();
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override
    public final String toString() {
        return delegate + ".nullSafe()";
    }
}
