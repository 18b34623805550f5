/*
 * A two-argument consumer that never accepts input; every call throws an error built from the base
 * type. A static block builds a field-tag descriptor when the class loads, and its result is not
 * kept.
 */
package unnamed;

public final class ThrowingSerializerHandler implements Consumer2 {
    public static final ThrowingSerializerHandler INSTANCE = new ThrowingSerializerHandler();

    static {
        Class<FieldTag> depth1Type = FieldTag.class;
        DescriptorBuilder.build(DescriptorBuilder.withProperty(FieldTag.class,
                DescriptorBuilder.tag(2, DescriptorBuilder.withProperty(depth1Type, new TagValue(1)))));
    }

    @Override
    public final void accept(Object baseType, Object input) {
        reject(baseType, input);
    }

    public final void reject(Object baseType, Object input) {
        // The input is ignored; only the base type goes into the thrown error.
        throw Errors.unexpected(baseType);
    }
}
