/*
 * Copies a request's query, form, header and connection data into final fields at construction and
 * then releases the request, so every later read returns the copied values. Path parameters come
 * from the caller, and the call context is kept as given. Null path parameters or a null request
 * are rejected up front.
 */
package unnamed;

import io.ktor.http.Headers;
import io.ktor.http.Parameters;
import io.ktor.http.RequestConnectionPoint;

public final class RequestParameterContext implements RequestView {
    public final CallContext call;
    public final RequestConnectionPoint connectionPoint;
    public final Parameters formParameters;
    public final Headers headers;
    public final Parameters pathParameters;
    public final Parameters queryParameters;

    public RequestParameterContext(Parameters pathVariables, RequestData request, CallContext callContext) {
        Intrinsics.checkNotNullParameter(pathVariables, "pathVariables");
        Intrinsics.checkNotNullParameter(request, "request");
        this.pathParameters = pathVariables;
        this.call = callContext;
        this.queryParameters = request.getQueryParameters();
        this.formParameters = request.getFormParameters();
        this.headers = request.getHeaders();
        this.connectionPoint = request.getConnectionPoint();
        // All four values are read before release, so nothing in this class touches the request
        // after this call.
        request.release();
    }

    @Override
    public CallView getCall() {
        return this.call;
    }

    @Override
    public RequestConnectionPoint getConnectionPoint() {
        return this.connectionPoint;
    }

    @Override
    public Headers getHeaders() {
        return this.headers;
    }

    @Override
    public Parameters getFormParameters() {
        return this.formParameters;
    }
}
