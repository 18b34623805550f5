/*
 * Runs one of four link-opening actions as a suspend lambda, picked by caseIndex. Each branch
 * first suspends on delayer.await(), then calls navigator.canConnect() when the route in
 * screenRouteState is anything other than "main", and finally opens a URL. Cases 0 to 2 ask the
 * MainViewModel held in target for a link. The default case builds one from the current link
 * generator and Settings.uuid.
 */
package unnamed

import androidx.compose.runtime.State
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.screen.main.MainViewModel

internal class LinkOpenCoroutine(
    private val caseIndex: Int,
    private val delayer: Config3,
    private val navigator: SessionController,
    private val target: Any,
    private val screenRouteState: State<String?>,
    private val activity: MainActivity
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (caseIndex) {
            0 -> {
                delayer.await()
                // The route is read after the await returns, so it reflects the screen shown at
                // that moment rather than when the lambda was built.
                if (screenRouteState.value != "main") navigator.canConnect()
                // For cases 0 to 2, target must be a MainViewModel, or the cast throws
                // ClassCastException.
                val model = target as MainViewModel
                val url = model.getKeyLink()
                activity.openLink(url)
            }
            1 -> {
                delayer.await()
                if (screenRouteState.value != "main") navigator.canConnect()
                val model = target as MainViewModel
                val url = model.getHelpLink()
                // Unlike cases 0 and 2, this case opens the help link through openTelegram instead
                // of openLink.
                activity.openTelegram(url)
            }
            2 -> {
                delayer.await()
                if (screenRouteState.value != "main") navigator.canConnect()
                val model = target as MainViewModel
                val url = model.getSupportChatLink()
                activity.openLink(url)
            }
            else -> {
                delayer.await()
                if (screenRouteState.value != "main") navigator.canConnect()
                // Here target must be a MainActivity, and the link is opened through it rather
                // than through the activity field.
                val mainActivity = target as MainActivity
                // A null Settings.uuid is passed to generateLink as an empty string.
                val urlProvider = (LinkGenerators.linkGenerator.value as LinkGenerator).generateLink(
                    Settings.uuid ?: ""
                )
                mainActivity.openLink(urlProvider)
            }
        }
    }
}
