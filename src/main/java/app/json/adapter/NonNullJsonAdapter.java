/*
 * Wraps another Moshi adapter so that null is rejected in both directions. Reading a JSON null or
 * writing a Java null throws JsonDataException, with the reader's i() value or the writer's path
 * in the message. Every other value goes straight to the delegate.
 */
package app.json.adapter;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.f_2;

import java.io.IOException;

import jsonio.JsonOutput;

/** A JsonAdapter that fails on a null value. */
public final class NonNullJsonAdapter<T> extends f_2<T> {

    public final f_2<T> delegate;

    public NonNullJsonAdapter(f_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final T fromJson(JsonReader reader) throws IOException {
        // peek() only looks at the next token, so on the non-null branch the delegate still reads
        // the whole value.
        if (reader.peek() == JsonReader.Token.NULL) {
            throw new JsonDataException("Unexpected null at " + reader.i());
        } else {
            return delegate.fromJson(reader);
        }
    }

    @Override
    public final void toJson(JsonOutput writer, T value) throws IOException {
        if (value == null) {
            throw new JsonDataException("Unexpected null at " + writer.getPath());
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override
    public final String toString() {
        // Appends ".nonNull()" to the delegate's description, so a delegate printing X becomes
        // X.nonNull().
        return delegate + ".nonNull()";
    }
}
