package unnamed;

/**
 * Holds the dispatcher of the calling thread, creating it on first use.
 */
public abstract class CurrentThreadHolder {

    public static final ThreadLocal<Dispatcher> holder = new ThreadLocal<Dispatcher>();

    public static Dispatcher current() {
        Dispatcher dispatcher = holder.get();
        if (dispatcher == null) {
            dispatcher = new ThreadDispatcher(Thread.currentThread());
            holder.set(dispatcher);
        }

        return dispatcher;
    }
}
