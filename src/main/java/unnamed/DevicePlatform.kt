package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Whether the app runs on a TV; DevicePlatform.detect sets it from the UI mode. The TV uses its
 * own API domains (ApiDomainRepository).
 */
@Volatile
var IS_TV: Boolean = false

object DevicePlatform {
    fun detect(): Boolean {
        val uiModeManager = AppContextProvider.get().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        IS_TV = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        return IS_TV
    }
}

fun remoteConfig(): FirebaseRemoteConfig = RemoteConfig.get()
