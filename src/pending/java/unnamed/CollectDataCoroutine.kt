package unnamed

// Variant 0 collects every value into the shared reference, any other value returns the first one.
suspend fun CollectDataCoroutine(tag: LogTag, variant: Int): Any? {
    return when (variant) {
        0 -> {
            val dataFlow = tag.store.data
            val collector = AtomicCollector(tag.latest, 1)
            // Variant 0 returns Unit only after collection of the data stream finishes.
            dataFlow.collect(collector)
            Unit
        }

        else -> {
            val dataFlow = tag.store.data
            SystemTime.first(dataFlow)
        }
    }
}
