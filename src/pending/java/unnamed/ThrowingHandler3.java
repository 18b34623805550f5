/*
 * Two-argument consumer whose accept always throws the exception Errors.unsupported builds from
 * its first argument; loading the class also builds a field schema for Marker.
 */
package unnamed;

public final class ThrowingHandler3 implements Consumer2 {
	public static final ThrowingHandler3 INSTANCE = new ThrowingHandler3();

	@Override
	public final void accept(final Object o, final Object o2) {
		throw Errors.unsupported(o);
	}

	static {
		final Class<Marker> markerClass = Marker.class;
		FieldSchemas.build(FieldSchemas.bind(Marker.class, FieldSchemas.tagged(2, FieldSchemas.bind(markerClass, new TagValue(1)))));
	}
}
