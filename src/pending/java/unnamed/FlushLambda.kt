package unnamed

/** Runs [FlushableStore.runFlush] on this store. */
suspend fun FlushableStore.flush() {
    // Both wrappers call the same runFlush, so they behave identically.
    FlushableStore.runFlush(this)
}

/** Runs [FlushableStore.runFlush] on this store. */
suspend fun FlushableStore.flushAgain() {
    FlushableStore.runFlush(this)
}
