package unnamed

import android.content.Context
import com.sybeto.vpn.App

/**
 * The process-wide application context, for code that has none of its own.
 */
object AppContextProvider {
    fun get(): Context = App.instance
}
