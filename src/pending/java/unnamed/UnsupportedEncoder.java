/*
 * Encoder that rejects every value: encode throws the error built by Errors.unsupportedValue for
 * the given object. When the class loads, it registers a nested chain of FieldTag mappings with
 * MapFactory.
 */
package unnamed;

public final class UnsupportedEncoder implements Consumer2 {
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    static {
        MapFactory.register(MapFactory.of(FieldTag.class, MapFactory.nest(5, MapFactory.of(FieldTag.class, MapFactory.nest(4, MapFactory.of(FieldTag.class, MapFactory.nest(3, MapFactory.of(FieldTag.class, MapFactory.nest(2, MapFactory.of(FieldTag.class, new FieldNameProvider(1)))))))))));
    }

    @Override // unnamed.Consumer2
    public final void encode(Object obj, Object obj2) {
        throw Errors.unsupportedValue(obj);
    }
}
