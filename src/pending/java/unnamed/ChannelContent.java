/*
 * Wraps a request body as outgoing content read from a channel. Its length comes from the
 * request's Content-Length header, and its type defaults to octet-stream when none is given.
 */
package unnamed;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.ContentType;
import io.ktor.http.HttpHeaders;
import io.ktor.http.content.OutgoingContent;

public final class ChannelContent extends OutgoingContent.ReadChannelContent {
    public final Object body;
    public final Long contentLength;
    public final ContentType contentType;

    public ChannelContent(RequestPipelineContext pipelineContext, ContentType contentType, Object body) {
        super();
        ContentType contentType2;
        this.body = body;
        String lengthString = ((HttpRequestBuilder) pipelineContext.context).getHeaders().get(HttpHeaders.INSTANCE.getContentLength());
        // A missing header gives a null, unknown length; a non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        this.contentLength = lengthString != null ? Long.valueOf(Long.parseLong(lengthString)) : null;
        if (contentType == null) {
            contentType2 = ContentType.Application.INSTANCE.getOctetStream();
        } else {
            contentType2 = contentType;
        }
        this.contentType = contentType2;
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
    public final ReadableChannel readFrom() {
        // The body must be a ReadableChannel or this cast throws; the same object is returned on
        // every call.
        return (ReadableChannel) this.body;
    }
}
