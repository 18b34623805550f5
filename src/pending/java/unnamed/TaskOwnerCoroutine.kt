package unnamed

import kotlinx.coroutines.CoroutineScope

/** Suspending block over a [TaskOwner]; [kind] selects what it does and returns. */
class TaskOwnerCoroutine(val owner: TaskOwner, val kind: Int) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? {
    return when (kind) {
      0 -> {
        owner.execute()
      }

      // Kinds 1 and above both wait for the task. They differ only in returning Unit or true.
      1 -> {
        TaskOwner.taskOf(owner).awaitCompletion()
        Unit
      }

      else -> {
        TaskOwner.taskOf(owner).awaitCompletion()
        true
      }
    }
  }
}
