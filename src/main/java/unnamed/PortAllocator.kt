package unnamed

import org.json.JSONObject

/**
 * Gives the dns and mixed inbounds free local ports: the default port when it is free, else the
 * next free one above it (at most 20 tries).
 */
object PortAllocator {
    private const val MAX_TRIES = 20

    val dnsPort: Int get() = LocalPorts.dns
    val mixedPort: Int get() = LocalPorts.mixed

    fun apply(config: String, isFree: (Int) -> Boolean): String {
        val root = JSONObject(config)
        val inbounds = root.optJSONArray("inbounds") ?: return config
        for (i in 0 until inbounds.length()) {
            val inbound = inbounds.optJSONObject(i) ?: continue
            if (!inbound.has("listen_port")) continue
            when {
                inbound.optString("type") == "mixed" -> {
                    LocalPorts.mixed = pick(2080, isFree)
                    inbound.put("listen_port", LocalPorts.mixed)
                }
                inbound.optString("tag").startsWith("dns") -> {
                    LocalPorts.dns = pick(6450, isFree)
                    inbound.put("listen_port", LocalPorts.dns)
                }
            }
        }
        return root.toString()
    }

    private fun pick(defaultPort: Int, isFree: (Int) -> Boolean): Int =
        (defaultPort until defaultPort + MAX_TRIES).firstOrNull(isFree)
            ?: throw IllegalStateException("no free local port from $defaultPort")
}
