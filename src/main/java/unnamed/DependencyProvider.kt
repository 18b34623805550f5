/*
 * Looks up the ConfigProvider and Controller bindings through a Hilt entry point. Each call
 * repeats the lookup; nothing is cached here.
 */
package unnamed

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The app's ConfigProvider and Controller for the home-screen widgets, which Hilt does not inject.
 */
object DependencyProvider {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WidgetEntryPoint {
        fun configProvider(): ConfigProvider

        fun controller(): Controller
    }

    /**
     * The application context is used because the entry point is installed in the singleton
     * component.
     */
    private fun entryPoint(context: Context): WidgetEntryPoint =
        EntryPoints.get(context.applicationContext, WidgetEntryPoint::class.java)

    fun configProvider(context: Context): ConfigProvider = entryPoint(context).configProvider()

    fun controller(context: Context): Controller = entryPoint(context).controller()
}
