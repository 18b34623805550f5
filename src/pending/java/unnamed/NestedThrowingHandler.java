/*
 * A singleton Consumer2 that rejects every call by throwing the error that Errors.unexpected
 * returns for its type argument. Loading the class first runs a descriptor build whose result is
 * stored nowhere.
 */
package unnamed;

public final class NestedThrowingHandler implements Consumer2 {
    /**
     * Shared instance; the class has no instance state, so this one object can serve every caller.
     */
    public static final NestedThrowingHandler INSTANCE = new NestedThrowingHandler();

    static {
        // Builds a descriptor nested eight levels deep, with tags 8 down to 1, and discards the
        // result.
        Class<FieldTag> depth1Type = FieldTag.class;
        // Each local holds the same FieldTag.class; the local for depth N is passed to the
        // withProperty call that wraps the tag N level.
        Class<FieldTag> depth2Type = FieldTag.class;
        Class<FieldTag> depth3Type = FieldTag.class;
        Class<FieldTag> depth4Type = FieldTag.class;
        Class<FieldTag> depth5Type = FieldTag.class;
        Class<FieldTag> depth6Type = FieldTag.class;
        Class<FieldTag> depth7Type = FieldTag.class;
        // Java evaluates the arguments innermost first, so TagValue(1) is built first and the
        // outer FieldTag.class property with tag 8 last.
        DescriptorBuilder.build(DescriptorBuilder.withProperty(FieldTag.class,
                DescriptorBuilder.tag(8,
                DescriptorBuilder.withProperty(depth7Type,
                DescriptorBuilder.tag(7,
                DescriptorBuilder.withProperty(depth6Type,
                DescriptorBuilder.tag(6,
                DescriptorBuilder.withProperty(depth5Type,
                DescriptorBuilder.tag(5,
                DescriptorBuilder.withProperty(depth4Type,
                DescriptorBuilder.tag(4,
                DescriptorBuilder.withProperty(depth3Type,
                DescriptorBuilder.tag(3,
                DescriptorBuilder.withProperty(depth2Type,
                DescriptorBuilder.tag(2,
                DescriptorBuilder.withProperty(depth1Type, new TagValue(1)))))))))))))))));
    }

    @Override
    public final void accept(Object type, Object receiver) {
        // Every call throws for the given type; receiver is never read.
        throw Errors.unexpected(type);
    }
}
