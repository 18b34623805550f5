package unnamed

/**
 * The two RU-bypass lists in the Realtime Database: [path] is the list's node, [nodeKey] the child
 * holding its entries.
 */
enum class RuBypassTargetType(val path: String, val nodeKey: String) {
    Apps("ru_bypass/apps", "items"),
    Domains("ru_bypass/domains", "items"),
}
