/*
 * Builds a message by editing a mutable working copy created from an immutable default instance.
 * build and buildPartial freeze that copy in place and hand it out, while ensureMutable replaces a
 * frozen copy with a fresh merged one before further edits. This gives copy-on-write between
 * builders and the messages they produced.
 */
package unnamed;

public abstract class GeneratedMessageBuilder implements Cloneable {
    public GeneratedMessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        this.builder = defaultInstance.newMutableInstance();
    }

    public final ProtoMessage defaultInstance;

    public ProtoMessage builder;

    public final ProtoMessage build() {
        ProtoMessage result = buildPartial();
        if (!ProtoMessage.isInitialized(result, true)) {
            throw new UninitializedException();
        }
        return result;
    }


    public final ProtoMessage buildPartial() {
        ProtoMessage result = builder;
        // Already frozen: the same object is returned, so repeated calls hand out one instance.
        if (!result.isMutable()) return result;
        SchemaRegistry.INSTANCE.schemaFor(result.getClass()).makeImmutable(result);
        builder.markImmutable();
        return builder;
    }

    @Override
    public final Object clone() {
        GeneratedMessageBuilder newBuilder = (GeneratedMessageBuilder) defaultInstance.dynamicMethod(
                5
        );
        // Freezes this builder's message and gives the clone that same instance; whichever builder
        // edits first copies it through ensureMutable.
        newBuilder.builder = buildPartial();
        return newBuilder;
    }


    /** Make sure that the {@link #builder} is modifiable. */
    public final void ensureMutable() {
        if (!builder.isMutable()) {
            ProtoMessage newBuilder = defaultInstance.newMutableInstance();
            ProtoMessage oldBuilder = builder;
            // Copies the frozen message's content into the fresh instance, so edits continue from
            // the current values.
            SchemaRegistry.INSTANCE
                    .schemaFor(newBuilder.getClass())
                    .mergeFrom(newBuilder, oldBuilder);
            builder = newBuilder;
        }
    }
}
