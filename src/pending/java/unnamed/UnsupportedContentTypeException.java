/*
 * Reports a missing or unsupported Content-Type, with a different message when the type is null.
 */
package unnamed;

import io.ktor.http.ContentType;

public final class UnsupportedContentTypeException extends ReadException implements CopyableError {
    public final ContentType contentType;

    public UnsupportedContentTypeException(ContentType contentType) {
        super(contentType == null ? "Content-Type header is required" : "Content type " + contentType + " is not supported");
        this.contentType = contentType;
    }

    @Override
    public final Throwable createCopy() {
        // The copy keeps the same content type and records this exception as its cause, so the
        // original stack trace stays reachable.
        Throwable unsupportedContentTypeException = new UnsupportedContentTypeException(this.contentType);
        unsupportedContentTypeException.initCause(this);
        return unsupportedContentTypeException;
    }
}
