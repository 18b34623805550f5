/*
 * An encoder callback whose encode always throws a failure built from the given object. One shared
 * INSTANCE is exposed. The static initializer assembles a structure through MapFactory from nested
 * class and ordinal wrappers, with a FieldNameProvider at the centre.
 */
package unnamed;

public final class FailingHandler implements EncoderCallback {

    public static final FailingHandler INSTANCE = new FailingHandler();

    static {
        // All eleven locals hold the same class object, MarkerAnnotation.class.
        Class<MarkerAnnotation> markerType0 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType1 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType2 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType3 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType4 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType5 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType6 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType7 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType8 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType9 = MarkerAnnotation.class;
        Class<MarkerAnnotation> markerType10 = MarkerAnnotation.class;

        // Read from the inside out: FieldNameProvider(1) is wrapped by a class entry, then by
        // ordinal 2, and the pattern repeats up to ordinal 12. The outermost class entry uses
        // MarkerAnnotation.class directly, for twelve forClass calls and eleven withOrdinal calls
        // in all.
        MapFactory.build(MapFactory.forClass(MarkerAnnotation.class,
                MapFactory.withOrdinal(12,
                MapFactory.forClass(markerType10,
                MapFactory.withOrdinal(11,
                MapFactory.forClass(markerType9,
                MapFactory.withOrdinal(10,
                MapFactory.forClass(markerType8,
                MapFactory.withOrdinal(9,
                MapFactory.forClass(markerType7,
                MapFactory.withOrdinal(8,
                MapFactory.forClass(markerType6,
                MapFactory.withOrdinal(7,
                MapFactory.forClass(markerType5,
                MapFactory.withOrdinal(6,
                MapFactory.forClass(markerType4,
                MapFactory.withOrdinal(5,
                MapFactory.forClass(markerType3,
                MapFactory.withOrdinal(4,
                MapFactory.forClass(markerType2,
                MapFactory.withOrdinal(3,
                MapFactory.forClass(markerType1,
                MapFactory.withOrdinal(2,
                MapFactory.forClass(markerType0, new FieldNameProvider(1)))))))))))))))))))))))));
    }

    @Override
    public final void encode(Object obj, Object encoder) {
        // Every call throws, so nothing is ever written to the encoder.
        throw Errors.createFailure(obj);
    }
}
