package unnamed

import javax.inject.Inject

/**
 * Switches the "proxy" selector of the running engine and reads its groups' probes, through the
 * clash api.
 */
class SelectorSwitchUseCase @Inject constructor() {
    data class Probe(val running: Boolean, val result: String, val startMs: Long?, val endMs: Long?)

    fun select(tag: String): Boolean = ClashApi.select("proxy", tag)

    fun switchTo(tag: String): Boolean = select(tag)

    /**
     * The group's last url test: the member it picked and its delay. Null when the api does not
     * answer.
     */
    fun probe(groupTag: String): Probe? {
        val group = ClashApi.proxy(groupTag) ?: return null
        val history = group.optJSONArray("history")
        val last = history?.optJSONObject(history.length() - 1)
        val now = group.optString("now")
        val result = when {
            last != null -> "$now ${last.optInt("delay")}ms"
            else -> now
        }
        return Probe(running = false, result = result, startMs = null, endMs = null)
    }
}
