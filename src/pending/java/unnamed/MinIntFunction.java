package unnamed;

public final class MinIntFunction extends FunctionReferenceBase implements SuspendFunction2 {
    public static final MinIntFunction INSTANCE = new MinIntFunction(2, MathFunctions.class, "min", "min(II)I", 1);

    public MinIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are unboxed with intValue, so a long or double argument is truncated
        // before the comparison.
        return Math.min(((Number) obj).intValue(), ((Number) obj2).intValue());
    }
}
