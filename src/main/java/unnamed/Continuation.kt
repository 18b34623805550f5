/*
 * A callback that resumes a suspended computation with a result in its context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface Continuation<in T> {
  public val context: CoroutineContext

  public fun resumeWith(result: Result<T>)
}
