/*
 * Hands out token results and lets callers add and remove token listeners.
 */
package unnamed;

public interface AppCheckTokenProvider {
    void addAppCheckTokenListener(Receiver3 internalTokenListener);

    TokenResult getToken(boolean z);

    void removeAppCheckTokenListener(Receiver3 internalTokenListener);
}
