/*
 * Builds a message by editing a mutable instance and freezing it on output. The constructor
 * requires an immutable default and starts from a mutable instance made from it. buildPartial
 * freezes the current instance through the schema that SchemaRegistry returns for its class, and
 * build also rejects a result that is not initialized. ensureMutable replaces a frozen instance
 * with a fresh mutable one merged from it, so it must run before edits made after a build.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public LiteMessage instance;
    public final LiteMessage defaultInstance;

    public MessageBuilder(final LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public static void mergeFrom(final Object o, final Object o2) {
        final SchemaRegistry registry = SchemaRegistry.INSTANCE;
        registry.getClass();
        registry.schemaFor(o.getClass()).mergeFrom(o, o2);
    }

    public final LiteMessage build() {
        final LiteMessage buildPartial = this.buildPartial();
        buildPartial.getClass();
        if (!LiteMessage.isInitialized(buildPartial, true)) {
            throw new UninitializedException();
        }
        return buildPartial;
    }

    public final LiteMessage buildPartial() {
        // A frozen instance is returned as is, so repeated calls return the same object without
        // freezing it again.
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        final LiteMessage instance = this.instance;
        instance.getClass();
        final SchemaRegistry registry = SchemaRegistry.INSTANCE;
        registry.getClass();
        registry.schemaFor(instance.getClass()).makeImmutable(instance);
        instance.markImmutable();
        return this.instance;
    }

    @Override
    public final Object clone() {
        // The new builder comes from the default instance's dynamicMethod(5) and takes this
        // builder's frozen instance, so both share it until one calls ensureMutable.
        final MessageBuilder messageBuilder = (MessageBuilder)this.defaultInstance.dynamicMethod(5);
        messageBuilder.instance = this.buildPartial();
        return messageBuilder;
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            final LiteMessage instance = this.defaultInstance.newMutableInstance();
            mergeFrom(instance, this.instance);
            this.instance = instance;
        }
    }
}
