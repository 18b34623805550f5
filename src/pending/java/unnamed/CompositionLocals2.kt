/*
 * Provides network state and global config to composables, and both read null when no provider is
 * above them.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf

val LocalNetworkState = compositionLocalOf<NetworkState?> { null }
val LocalConfig = compositionLocalOf<GlobalConfig?> { null }
