/*
 * Singleton whose a() never returns normally, because it throws whatever tg3.f builds from the
 * request. Loading the class runs a nested xu7 chain over levels 2 to 7 and discards the result.
 */
package unnamed;

public final class ThrowingCallback2 implements a25 {
    public static final ThrowingCallback2 INSTANCE = new ThrowingCallback2();

    static {
        xu7.l(xu7.h(rq8.class,
                xu7.j(7, xu7.h(rq8.class,
                xu7.j(6, xu7.h(rq8.class,
                xu7.j(5, xu7.h(rq8.class,
                xu7.j(4, xu7.h(rq8.class,
                xu7.j(3, xu7.h(rq8.class,
                xu7.j(2, xu7.h(rq8.class, new xp8(1)))))))))))))));
    }

    @Override
    public final void a(Object request, Object proxy) {
        throw tg3.f(request);
    }
}
