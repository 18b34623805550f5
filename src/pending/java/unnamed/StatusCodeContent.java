/*
 * A bodyless Ktor outgoing content that carries only an HTTP status code, rejects a null code at
 * construction, and shows the code in toString.
 */
package unnamed;

import io.ktor.http.HttpStatusCode;
import io.ktor.http.content.OutgoingContent;

public final class StatusCodeContent extends OutgoingContent.NoContent {
    public final HttpStatusCode statusCode;

    public StatusCodeContent(HttpStatusCode value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.statusCode = value;
    }

    @Override
    public HttpStatusCode getStatus() {
        return this.statusCode;
    }

    @Override
    public String toString() {
        return "HttpStatusCodeContent(" + this.statusCode + ')';
    }
}
