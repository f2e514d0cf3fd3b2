/*
 * Wraps an InputStream body as outgoing request content that is read as a byte channel. The length
 * comes from the request's Content-Length header, and the type falls back to a default when none
 * is given.
 */
package app.http.plugins;

import content.OutgoingContent;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.ContentType;
import io.ktor.utils.io.ByteReadChannel;

import java.io.InputStream;

public final class StreamBody extends OutgoingContent.ReadChannelContent {
    public final Long contentLength;
    public final ContentType contentType;
    public final Object body;

    public StreamBody(HttpRequestBuilder requestBuilder, ContentType streamContentType, Object body) {
        this.body = body;

        String contentLengthHeader = requestBuilder.c.h("Content-Length");
        // A missing header leaves the length null. A header that is not a number makes
        // Long.parseLong throw NumberFormatException.
        this.contentLength = contentLengthHeader != null ? Long.valueOf(Long.parseLong(contentLengthHeader)) : null;

        if (streamContentType == null) {
            // A null content type falls back to ContentType.Application.b.
            streamContentType = ContentType.Application.b;
        }
        this.contentType = streamContentType;
    }

    @Override
    public final Long getContentLength() {
        return this.contentLength;
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final ByteReadChannel toReadChannel() {
        // The body must be an InputStream even though the field is declared as Object; anything
        // else throws ClassCastException.
        return io.ktor.utils.io.jvm.javaio.f_2.b((InputStream) this.body);
    }
}
