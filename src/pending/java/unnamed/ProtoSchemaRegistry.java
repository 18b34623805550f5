/*
 * Singleton consumer whose class load builds a nested schema, with field 2 nested deepest directly
 * over ProtobufConfig(1) and field 6 outermost, each wrapped in a Marker type. accept stores
 * nothing; it always throws the error built from the key and ignores the value.
 */
package unnamed;

public final class ProtoSchemaRegistry implements Consumer2 {
    public static final ProtoSchemaRegistry INSTANCE = new ProtoSchemaRegistry();

    // Builds the nested type chain for fields 2 to 6 once on class load.
    static {
        SchemaBuilder.build(SchemaBuilder.withType(Marker.class,
                SchemaBuilder.withField(6,
                SchemaBuilder.withType(Marker.class, SchemaBuilder.withField(5, SchemaBuilder.withType(Marker.class, SchemaBuilder.withField(4, SchemaBuilder.withType(Marker.class, SchemaBuilder.withField(3, SchemaBuilder.withType(Marker.class, SchemaBuilder.withField(2, SchemaBuilder.withType(Marker.class, new ProtobufConfig(1)))))))))))));
    }

    @Override // unnamed.Consumer2
    public final void accept(Object key, Object value) {
        throw Errors.create(key);
    }
}
