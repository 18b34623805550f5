/*
 * Singleton two-argument consumer whose accept throws, on every call, the failure that Errors.fail
 * builds from its first argument; its class initializer builds a nested map keyed by Marker at
 * each level.
 */
package unnamed;

public final class ProtoTypeRegistry implements Consumer2 {
    public static final ProtoTypeRegistry INSTANCE = new ProtoTypeRegistry();

    static {
        Class<Marker> levelOne = Marker.class;
        Class<Marker> levelTwo = Marker.class;
        Class<Marker> levelThree = Marker.class;
        Class<Marker> levelFour = Marker.class;
        Class<Marker> levelFive = Marker.class;
        Class<Marker> levelSix = Marker.class;
        // Built inside out: PositionMarker(1) is wrapped by ordered maps numbered 2 through 7,
        // each entry keyed by Marker.class.
        MapFactory.build(MapFactory.entry(Marker.class,
                MapFactory.ordered(7,
                MapFactory.entry(levelSix,
                MapFactory.ordered(6,
                MapFactory.entry(levelFive, MapFactory.ordered(5, MapFactory.entry(levelFour, MapFactory.ordered(4,
                MapFactory.entry(levelThree, MapFactory.ordered(3, MapFactory.entry(levelTwo, MapFactory.ordered(2,
                MapFactory.entry(levelOne, new PositionMarker(1)))))))))))))));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.fail(obj);
    }
}
