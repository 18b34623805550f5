package unnamed

/** Runs [action]; if it fails, [cause] is attached to the failure as suppressed. */
suspend fun invokeWithSuppressed(
  target: ValueSink,
  action: suspend (ValueSink, Throwable?) -> Unit,
  cause: Throwable?,
) {
  try {
    action(target, cause)
  } catch (t: Throwable) {
    // A throwable cannot suppress itself, so the same instance is skipped.
    if (cause != null && cause !== t) t.addSuppressed(cause)
    throw t
  }
}

val defaultPool = Pool(13)

const val NO_FLAGS = 0
