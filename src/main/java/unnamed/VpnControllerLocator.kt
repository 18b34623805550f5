package unnamed

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The app's Controller for code Hilt does not inject (broadcast receivers of notifications).
 */
object VpnControllerLocator {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ControllerEntryPoint {
        fun controller(): Controller
    }

    fun fromContext(context: Context): Controller =
        EntryPoints.get(context.applicationContext, ControllerEntryPoint::class.java).controller()
}
