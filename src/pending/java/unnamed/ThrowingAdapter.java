/*
 * Single shared consumer whose accept never returns normally: it throws the error that
 * Errors.createError builds from the first argument and ignores the second. Loading the class also
 * performs one MapFactory.register call.
 */
package unnamed;

public final class ThrowingAdapter implements Consumer2 {

   public static final ThrowingAdapter INSTANCE = new ThrowingAdapter();

   // Static initialization that builds the nested MarkerAnnotation bindings for keys 2 to 6
   static {
      // The nesting is built from the inside out, starting at FieldNameProvider(1), and each
      // withKey call wraps the previous binding, from key 2 up to key 6.
      MapFactory.register(
         MapFactory.bind(
            MarkerAnnotation.class,
            MapFactory.withKey(6,
               MapFactory.bind(
                  MarkerAnnotation.class,
                  MapFactory.withKey(5,
                     MapFactory.bind(
                        MarkerAnnotation.class,
                        MapFactory.withKey(4,
                           MapFactory.bind(
                              MarkerAnnotation.class,
                              MapFactory.withKey(3,
                                 MapFactory.bind(
                                    MarkerAnnotation.class,
                                    MapFactory.withKey(2,
                                       MapFactory.bind(
                                          MarkerAnnotation.class,
                                          new FieldNameProvider(1)
                                       )
                                    )
                                 )
                              )
                           )
                        )
                     )
                  )
               )
            )
         )
      );
   }

   @Override
   public final void accept(Object obj1, Object obj2) {
      throw Errors.createError(obj1);
   }
}
