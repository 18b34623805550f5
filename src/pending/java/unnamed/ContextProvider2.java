/*
 * Combines the ContextSource and ContextSink roles and adds access to a ProviderContext.
 */
package unnamed;

public interface ContextProvider2 extends ContextSource, ContextSink {
    ProviderContext getContext();
}
