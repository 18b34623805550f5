package unnamed

/** The device a connection-settings JSON was issued for, if it names one. */
class ConnectionSettingsHint(val deviceId: String?)

fun String.loadConfig(): ConnectionSettingsHint? =
    (ConnectionSettingsParser.parseJsonObject(this) ?: ConnectionSettingsParser.parseJsonArray(this))
        ?.let { ConnectionSettingsHint(it.optString("device_id").takeIf { id -> id.isNotBlank() }) }
