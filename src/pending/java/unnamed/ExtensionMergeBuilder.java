/*
 * Builder base that merges another message's extension fields into its own registry, copying the
 * shared registry before its first write.
 */
package unnamed;

import java.util.Map;

public abstract class ExtensionMergeBuilder extends AbstractMessageBuilder implements ExtensionMessageView {
    public boolean extensionsCopied;
    public ProtoExtensionRegistry extensions = ProtoExtensionRegistry.EMPTY;

    public final void mergeExtensions(ProtoMessage4 other) {
        // The shared registry is copied once before it is first written to.
        if (!extensionsCopied) {
            this.extensions = this.extensions.clone();
            extensionsCopied = true;
        }
        this.extensions.getClass();
        ProtoFieldMap from = other.extensions.fieldMap;
        // Entries from both the indexed list and entries() of the source field map are put, in
        // that order.
        for (int i = 0; i < from.list.size(); i++) {
            this.extensions.put((Map.Entry) from.list.get(i));
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) from.entries()) {
            this.extensions.put(entry);
        }
    }
}
