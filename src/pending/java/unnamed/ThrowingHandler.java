/*
 * Singleton two-argument consumer whose accept always throws the error built from its first
 * argument. Its static block builds a two-level MarkerAnnotation map but keeps no reference to it.
 */
package unnamed;

public final class ThrowingHandler implements Consumer2 {
   public static final ThrowingHandler INSTANCE = new ThrowingHandler();

   static {
      MapFactory.build(MapFactory.wrap(MarkerAnnotation.class, MapFactory.withIndex(2, MapFactory.wrap(MarkerAnnotation.class, new FieldNameProvider(1)))));
   }

   @Override
   public final void accept(Object first, Object second) {
      throw Errors.unsupported(first);
   }
}
