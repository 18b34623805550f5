/*
 * Declares one request/response exchange: writing, flushing and finishing the request, reading
 * headers, opening the body, trailers, content length and cancellation.
 */
package unnamed;

import java.io.IOException;

public interface ExchangeTransport {
    long contentLength(ResponseData response);

    void cancel();

    void finishRequest();

    void flushRequest();

    HeaderSet getTrailers();

    RawByteSource openResponseBody(ResponseData response);

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    void writeRequestHeaders(RequestData request) throws IOException;
}
