/*
 * One callback class serves two jobs, chosen by kind. Kind 0 places each placeable against the
 * measurable at the same index through v90.b, using the captured sizes, alignment and layout
 * direction. Any other kind handles the boolean result of a VPN permission request. It checks for
 * a too-quick denial, asks VpnService.prepare whether consent is still needed, and then either
 * launches the consent intent or toggles the VPN through the view model. Each failure path sets an
 * error message resource, shows the error dialog and clears isConnecting.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.VpnService
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.screen.main.MainViewModel

class VpnPermissionLambda(
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
    private val captured5: Any?,
    private val kind: Int,
) : ws2 {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Placeables and measurables are read in parallel by index, so measurables must be
                // at least as long as placeables.
                val placeables = captured0 as Array<Placeable>
                val measurables = captured1 as List<*>
                val measureScope = captured2 as rj4
                val canvasHeight = captured3 as fv5
                val canvasWidth = captured4 as fv5
                val alignment = captured5 as y90
                val layout = p1 as nd5
                placeables.forEachIndexed { index, placeable ->
                    val measurable = measurables[index] as kj4
                    v90.b(
                        layout,
                        placeable,
                        measurable,
                        measureScope.layoutDirection,
                        canvasHeight.X,
                        canvasWidth.X,
                        alignment.a,
                    )
                }
                return Unit
            }
            else -> {
                val activity = captured0 as MainActivity
                val viewModel = captured1 as MainViewModel
                val launcher = captured2 as wf4
                val errorResId = captured3 as MutableState<Int>
                val showErrorDialog = captured4 as MutableState<Boolean>
                val isConnecting = captured5 as MutableState<Boolean>
                val enabled = p1 as Boolean

                // A denial arriving right after the request means the system answered without asking the user.
                if (!enabled && System.currentTimeMillis() - permissionRequestTime < 500) {
                    // The notification-request message is used for this fast denial rather than a
                    // VPN error.
                    errorResId.setIntState(R.string.di_error_message_notification_request)
                    showErrorDialog.setBooleanState(true)
                    isConnecting.setFlagState(false)
                } else if (enabled && isConnecting.value) {
                    // Only a grant while still connecting does work; a grant after connecting was
                    // cleared, or a slower denial, falls through to return Unit.
                    var vpnIntent: Intent? = null
                    try {
                        // VpnService.prepare returns null when consent already exists, or an
                        // Intent that asks the user. An exception maps to a message, clears the
                        // local and view-model connecting flags, and returns early.
                        vpnIntent = VpnService.prepare(activity)
                    } catch (e: IllegalStateException) {
                        errorResId.setIntState(errorMessageRes(e))
                        showErrorDialog.setBooleanState(true)
                        isConnecting.value = false
                        viewModel.setConnecting(false)
                        return Unit
                    } catch (e: Exception) {
                        errorResId.setIntState(errorMessageRes(e))
                        showErrorDialog.setBooleanState(true)
                        isConnecting.value = false
                        viewModel.setConnecting(false)
                        return Unit
                    }

                    if (vpnIntent != null) {
                        // If no activity can handle the intent, the device is treated as lacking
                        // VPN support before any launch is tried.
                        if (vpnIntent.resolveActivity(activity.packageManager) != null) {
                            try {
                                launcher.b(vpnIntent)
                            } catch (e: ActivityNotFoundException) {
                                errorResId.setIntState(R.string.di_error_message_vpn_not_supported)
                                showErrorDialog.setBooleanState(true)
                                isConnecting.value = false
                            }
                        } else {
                            errorResId.setIntState(R.string.di_error_message_vpn_not_supported)
                            showErrorDialog.setBooleanState(true)
                            isConnecting.value = false
                        }
                    } else {
                        // A null intent means consent is already granted, so the VPN state is
                        // toggled directly without a dialog.
                        viewModel.toggleVpnState()
                        isConnecting.value = false
                    }
                }
                return Unit
            }
        }
    }
}
