/*
 * Declares the typed DataStore keys the VPN settings are stored under; the key's type fixes what
 * each entry holds, so most are strings, the port and server indexes are ints, the config
 * timestamp and cached app version code are longs, and KEY_IS_OURS is a boolean.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The keys of the VPN settings in DataStore.
 */
object PreferencesKeys {
    /**
     * The quoted name is what is persisted, so renaming a val is harmless but changing its string
     * leaves earlier values unread.
     */
    val UUID = stringPreferencesKey("uuid")
    val PORT = intPreferencesKey("port")
    val IP = stringPreferencesKey("ip")
    val SNI = stringPreferencesKey("sni")
    val PBK = stringPreferencesKey("pbk")
    val FP = stringPreferencesKey("fp")
    val SECURITY = stringPreferencesKey("security")
    val SHORT_ID = stringPreferencesKey("short_id")
    val USER_ID = stringPreferencesKey("user_id")
    val DEVICE_ID = stringPreferencesKey("device_id")
    val DOMAIN = stringPreferencesKey("domain")
    val SECRET = stringPreferencesKey("secret")
    val KEY_IS_OURS = booleanPreferencesKey("key_is_ours")
    val KEY = stringPreferencesKey("key")
    val REF = stringPreferencesKey("ref")
    val REF_LINK_DOMAIN = stringPreferencesKey("ref_link_domain")
    val CONNECTION_SETTINGS = stringPreferencesKey("connection_settings")
    /**
     * ServerSelector.select takes a saved index and a last working index; both are ints here.
     */
    val ACTIVE_SERVER_INDEX = intPreferencesKey("active_server_index")
    val LAST_WORKING_SERVER_INDEX = intPreferencesKey("last_working_server_index")
    /**
     * Wifi and cellular scores are kept apart under separate keys, and ServerSelector.select adds
     * the two lists per server index.
     */
    val WIFI_SERVER_SCORES = stringPreferencesKey("wifi_server_scores")
    val CELLULAR_SERVER_SCORES = stringPreferencesKey("cellular_server_scores")
    val CACHED_CONFIG_FILE = stringPreferencesKey("cached_config_file")
    val CACHED_CONFIG_SECRET = stringPreferencesKey("cached_config_secret")
    val CONFIG_FILE_TIMESTAMP = longPreferencesKey("config_file_timestamp")
    val CACHE_SCHEMA_VERSION = intPreferencesKey("cache_schema_version")
    val CACHE_APP_VERSION_CODE = longPreferencesKey("cache_app_version_code")
}
