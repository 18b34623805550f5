package unnamed;

/**
 * {@link ol1} implementation whose {@link #collectProgress} runs a block built
 * from this instance through {@link CoroutineBuilders#g}.
 */
public final class WorkProgressFlow implements ol1 {

    public final u83 repository;

    public final h55 progressStore;

    public WorkProgressFlow(u83 repository, h55 progressStore) {
        this.repository = repository;
        this.progressStore = progressStore;
    }

    @Override
    public final Object collectProgress(uc1 completion) {
        SwitchTask onChanged = new SwitchTask(this, 26);

        // Block passed to CoroutineBuilders.g.
        Continuation2 cp = (Continuation2) completion;
        // completion must be a Continuation2; any other uc1 throws ClassCastException before the
        // block is built.
        TaskContinuation scopeFactory = new TaskContinuation(onChanged, null, 8);

        // Runs with context a72.X and returns its result unchanged.
        return CoroutineBuilders.g(
                a72.X, /* context */
                scopeFactory,
                cp);
    }
}
