/*
 * Singleton a25 whose a method always throws the exception that tg3.f builds from the value. Its
 * static block calls xu7.l on nested xu7.g(fe8.class, ...) calls with levels 2 to 6 and discards
 * the result.
 */
package unnamed;

public final class TypeRegistry implements a25 {
    public static final TypeRegistry INSTANCE = new TypeRegistry();

    static {
        xu7.l(xu7.g(fe8.class,
                xu7.i(6, xu7.g(fe8.class,
                xu7.i(5, xu7.g(fe8.class,
                xu7.i(4, xu7.g(fe8.class,
                xu7.i(3, xu7.g(fe8.class,
                xu7.i(2, xu7.g(fe8.class, new ed8(1)))))))))))));
    }

    @Override
    public final void a(Object value, Object context) {
        throw tg3.f(value);
    }
}
