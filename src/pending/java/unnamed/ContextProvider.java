/*
 * Pairs a CompletionFlag with a ScopeHandle and hands the handle back as its scope to ScopeHolder
 * callers.
 */
package unnamed;

public final class ContextProvider implements ScopeHolder {

    public final CompletionFlag provider;
    public final ScopeHandle scope;

    public ContextProvider(CompletionFlag completionFlag, ScopeHandle scopeHandle) {
        this.provider = completionFlag;
        this.scope = scopeHandle;
    }

    @Override
    public final ScopeElement getScope() {
        return this.scope;
    }
}
