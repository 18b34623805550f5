/*
 * Abstract source of a config selector, published under a shared attribute key.
 */
package unnamed;

public abstract class ConfigSelectorProvider {
    public static final AttributeKey CONFIG_SELECTOR_KEY = new AttributeKey("internal:io.grpc.config-selector");

    public abstract TaggedHolder getConfigSelector();
}
