/*
 * Implements a two-argument consumer that never returns normally: accept throws whatever Errors
 * builds from its first argument, and class loading wraps ChainElement around a seed five times
 * with rising indices.
 */
package unnamed;

public final class ThrowingSingleton implements Consumer2 {
   public static final ThrowingSingleton INSTANCE = new ThrowingSingleton();

   static {
      // The four locals all hold the same class; wrapping starts innermost at seed 1, then indices
      // 2 through 5 apply outward.
      Class<ChainElement> depth1 = ChainElement.class;
      Class<ChainElement> depth2 = ChainElement.class;
      Class<ChainElement> depth3 = ChainElement.class;
      Class<ChainElement> depth4 = ChainElement.class;
      // The built chain is not stored.
      TypeChain.finish(TypeChain.wrap(ChainElement.class,
              TypeChain.withIndex(5, TypeChain.wrap(depth4, TypeChain.withIndex(4, TypeChain.wrap(depth3, TypeChain.withIndex(3, TypeChain.wrap(depth2, TypeChain.withIndex(2, TypeChain.wrap(depth1, new ChainSeed(1)))))))))));
   }

   /**
    * Always throws; cause is ignored and only reason is converted.
    */
   @Override
   public final void accept(Object reason, Object cause) {
      throw Errors.asThrowable(reason);
   }
}
