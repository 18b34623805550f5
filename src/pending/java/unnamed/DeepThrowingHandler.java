/*
 * Singleton two-argument consumer whose accept always throws the error built from its first
 * argument. Its static block builds a nested MarkerAnnotation map structure with indices 4 down to
 * 1 but keeps no reference to it.
 */
package unnamed;

public final class DeepThrowingHandler implements Consumer2 {
   public static final DeepThrowingHandler INSTANCE = new DeepThrowingHandler();

   static {
      Class annotationType = MarkerAnnotation.class;
      MapFactory.build(MapFactory.wrap(annotationType, MapFactory.withIndex(4, MapFactory.wrap(annotationType, MapFactory.withIndex(3, MapFactory.wrap(annotationType, MapFactory.withIndex(2, MapFactory.wrap(annotationType, new FieldNameProvider(1)))))))));
   }

   @Override
   public final void accept(Object first, Object second) {
      // The second argument is never looked at.
      throw Errors.unsupported(first);
   }
}
