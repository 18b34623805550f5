package unnamed

/**
 * Where the engine config comes from.
 */
interface ConfigProvider {
    fun getConfig(): String

    fun hasUuid(): Boolean

    fun invalidateConfigCache()
}
