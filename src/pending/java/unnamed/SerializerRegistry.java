/*
 * Builds, once at class load, the map from Kotlin classes to their built-in serializers.
 * Primitives, primitive arrays, the unsigned types, String, Unit and Void are registered
 * unconditionally. Optional types are added only if their classes can be loaded, and each one sits
 * in its own try, so one failure does not stop the others from registering. The finished map is
 * stored in serializers.
 */
package unnamed;

public abstract class SerializerRegistry {
    public static final ClassSerializerMapBuilder serializers;

    static {
        ClassSerializerMapBuilder builder = new ClassSerializerMapBuilder();
        // One reflector turns every Java class into the key type that the map uses.
        ClassReflector reflector = ReflectionFactory.INSTANCE;
        builder.put(reflector.kClassOf(String.class), StringSerializer.INSTANCE);
        // Keys use the primitive class, Character.TYPE, and not the boxed wrapper class.
        builder.put(reflector.kClassOf(Character.TYPE), CharSerializer.INSTANCE);
        builder.put(reflector.kClassOf(char[].class), CharArraySerializer.INSTANCE);
        builder.put(reflector.kClassOf(Double.TYPE), DoubleSerializer.INSTANCE);
        builder.put(reflector.kClassOf(double[].class), DoubleArraySerializer.INSTANCE);
        builder.put(reflector.kClassOf(Float.TYPE), FloatSerializer.INSTANCE);
        builder.put(reflector.kClassOf(float[].class), FloatArraySerializer.INSTANCE);
        builder.put(reflector.kClassOf(Long.TYPE), LongSerializer.INSTANCE);
        builder.put(reflector.kClassOf(long[].class), LongArraySerializer.INSTANCE);
        builder.put(reflector.kClassOf(ULong.class), ULongSerializer.INSTANCE);
        builder.put(reflector.kClassOf(Integer.TYPE), IntSerializer.INSTANCE);
        builder.put(reflector.kClassOf(int[].class), IntArraySerializer.INSTANCE);
        builder.put(reflector.kClassOf(UInt.class), UIntSerializer.INSTANCE);
        builder.put(reflector.kClassOf(Short.TYPE), ShortSerializer.INSTANCE);
        builder.put(reflector.kClassOf(short[].class), ShortArraySerializer.INSTANCE);
        builder.put(reflector.kClassOf(UShort.class), UShortSerializer.INSTANCE);
        builder.put(reflector.kClassOf(Byte.TYPE), ByteSerializer.INSTANCE);
        builder.put(reflector.kClassOf(byte[].class), ByteArraySerializer.INSTANCE);
        builder.put(reflector.kClassOf(UByte.class), UByteSerializer.INSTANCE);
        builder.put(reflector.kClassOf(Boolean.TYPE), BooleanSerializer.INSTANCE);
        builder.put(reflector.kClassOf(boolean[].class), BooleanArraySerializer.INSTANCE);
        builder.put(reflector.kClassOf(Unit.class), UnitSerializer.INSTANCE);
        builder.put(reflector.kClassOf(Void.class), VoidSerializer.INSTANCE);
        // Optional types are registered only when their classes are present at runtime
        try {
            KClassHandle kClass = reflector.kClassOf(TimeoutConstants.class);
            // Reading this field inside the try keeps any loading failure for the class in the
            // catch below.
            int defaultValue = TimeoutConstants.defaultValue;
            builder.put(kClass, DurationPrototypeSerializer.INSTANCE);
        } catch (NoClassDefFoundError e) {
        }
        try {
            builder.put(ReflectionFactory.INSTANCE.kClassOf(ULongArray.class), ULongArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError e2) {
        }
        try {
            builder.put(ReflectionFactory.INSTANCE.kClassOf(UIntArray.class), UIntArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError e3) {
        }
        try {
            builder.put(ReflectionFactory.INSTANCE.kClassOf(UShortArray.class), UShortArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError e4) {
        }
        try {
            builder.put(ReflectionFactory.INSTANCE.kClassOf(UByteArray.class), UByteArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError e5) {
        }
        try {
            builder.put(ReflectionFactory.INSTANCE.kClassOf(Duration.class), DurationSerializer.INSTANCE);
        } catch (NoClassDefFoundError e6) {
        }
        try {
            KClassHandle kClass = ReflectionFactory.INSTANCE.kClassOf(LocalDate.class);
            // Touching the companion inside the try means a missing LocalDate class is caught here
            // as well.
            LocalDate localDate = LocalDate.Companion;
            builder.put(kClass, LocalDateSerializer.INSTANCE);
        } catch (NoClassDefFoundError e7) {
        }
        // The map is built only after every optional put, so it holds exactly the optional types
        // that loaded.
        serializers = builder.build();
    }
}
