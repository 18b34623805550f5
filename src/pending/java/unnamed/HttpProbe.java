/*
 * Describes an HTTP probe target: a url, the status code expected from it and whether it needs
 * DNS. displayUrl always holds the same string as url, and equality and hashing use the url, code
 * and flag.
 */
package unnamed;

public final class HttpProbe implements ProbeKey {
    public final String displayUrl;
    public final int expectedCode;
    public final boolean requiresDns;
    public final String url;

    public HttpProbe(String str, int i, boolean z) {
        this.url = str;
        this.expectedCode = i;
        this.requiresDns = z;
        // Copies url, which is why equals can leave displayUrl out without losing consistency.
        this.displayUrl = str;
    }

    @Override
    public final boolean requiresDns() {
        return this.requiresDns;
    }

    @Override
    public final String displayUrl() {
        return this.displayUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // url is dereferenced without a null check, so both probes need a non-null url.
        if ((obj instanceof HttpProbe) && this.url.equals(((HttpProbe) obj).url)) {
            HttpProbe httpProbe = (HttpProbe) obj;
            if (this.expectedCode == httpProbe.expectedCode && this.requiresDns == httpProbe.requiresDns) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines requiresDns, expectedCode and url.hashCode() * 31, which keeps the hash in step
        // with the three fields that equals compares.
        return Boolean.hashCode(this.requiresDns) + Errors.combineHash(this.expectedCode, this.url.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // The builder gets the url, the code and the flag with their labels, then closes with ")".
        return CollectionUtils.finish(CollectionUtils.startBuilder("Http(url=", this.url, this.expectedCode, ", expectedCode=", ", requiresDns="), this.requiresDns, ")");
    }
}
