package unnamed

/**
 * When Request.withDomainFallback tries again: only the codes in retryCodes are retried, after
 * baseDelayMs * backoffFactor^attempt, at most maxDelayMs.
 */
class RetryPolicy(
    val baseDelayMs: Long = 500L,
    val backoffFactor: Double = 2.0,
    val maxDelayMs: Long = 4000L,
    val retryCodes: Set<Int> = setOf(-1, 500, 502, 503, 504),
)
