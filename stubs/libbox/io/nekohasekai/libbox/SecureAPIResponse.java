// Stand-in for the libbox engine (io.nekohasekai.libbox), which no registry serves: the answer of
// a secure API call, the backend's status code and body.
package io.nekohasekai.libbox;

public final class SecureAPIResponse {
    private final int status;
    private final String body;

    public SecureAPIResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
