/*
 * Wraps a parsed CIO HTTP request as a server request that exposes its headers, its connection
 * point, its URL, its query parameters and its form parameters. The constructor builds the
 * connection point once from the two socket addresses and from the request's version, URI, Host
 * header and method. The URL and the two parameter sets are held in lazy wrappers. Each wrapper is
 * built from a RequestLazyInitializer that this object selects by index 0, 1 or 2, and each is
 * read through getValue.
 */
package unnamed;

import io.ktor.http.HttpHeaders;
import io.ktor.http.HttpMethod;
import io.ktor.http.Parameters;
import io.ktor.http.RequestConnectionPoint;
import io.ktor.http.cio.CIOHeaders;
import io.ktor.http.cio.Request;

import java.net.SocketAddress;

public final class CioRequestContext extends BaseRequest {
    public final CioConnectionPoint connectionPoint;
    public final ImageRequestParams input;
    public final Request request;
    public final CIOHeaders headers;
    public final LazyAnalytics lazyUrl;
    public final LazyAnalytics lazyQueryParameters;
    public final LazyAnalytics lazyFormParameters;

    public CioRequestContext(ServerCall call, SocketAddress socketAddress, SocketAddress socketAddress2, ImageRequestParams imageRequestParams, Request request) {
        super(call);
        ViewUtils.checkNotNullParameter(imageRequestParams, "input");
        ViewUtils.checkNotNullParameter(request, "request");
        this.request = request;
        this.lazyUrl = LazyFactory.create(new RequestLazyInitializer(this, 0));
        this.input = imageRequestParams;
        this.headers = new CIOHeaders(request.getHeaders());
        this.lazyQueryParameters = LazyFactory.create(new RequestLazyInitializer(this, 1));
        this.lazyFormParameters = LazyFactory.create(new RequestLazyInitializer(this, 2));
        // The Host header may be absent, which leaves the host null in the connection point.
        CharSequence charSequence = request.getHeaders().get(HttpHeaders.INSTANCE.getHost());
        String str = null;
        if (charSequence != null) {
            str = charSequence.toString();
        }
        // The method is parsed from its string value into ktor's HttpMethod.
        this.connectionPoint = new CioConnectionPoint(socketAddress, socketAddress2, request.getVersion().toString(), request.getUri().toString(), str, HttpMethod.Companion.parse(request.getMethod().getValue()));
    }

    @Override
    public final Parameters getQueryParameters() {
        // Reads the wrapper built with index 1 and casts its value to Parameters.
        return (Parameters) this.lazyQueryParameters.getValue();
    }

    @Override
    public final RequestUrl getUrl() {
        return (RequestUrl) this.lazyUrl.getValue();
    }

    @Override
    public final RequestConnectionPoint getConnectionPoint() {
        return this.connectionPoint;
    }

    @Override
    public final Parameters getFormParameters() {
        return (Parameters) this.lazyFormParameters.getValue();
    }
}
