/*
 * Keeps only the response; the request is checked through vg3.f and then dropped.
 */
package unnamed;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.statement.HttpResponse;

public final class RequestResponse {

    public final HttpResponse response;

    public RequestResponse(HttpRequestBuilder request, HttpResponse response) {
        vg3.f(request, "request");
        this.response = response;
    }
}
