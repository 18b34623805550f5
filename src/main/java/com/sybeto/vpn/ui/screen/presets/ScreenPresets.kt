/*
 * Renders the presets home screen and wires it to PresetsViewModel: user clicks and drawer-menu
 * actions call model methods, the model's state flow drives which dialogs and sheets are visible,
 * and one-off model events go through Events.Track. On entry the screen runs a small permission
 * sequence, asking for notification permission first and only then for VPN consent. Content is a
 * stateless layout that shows one start button on phones and separate QR and code buttons on TV.
 * The drawer listener is registered with AppMenu once, and cleanup is handed to
 * PresetsViewModelDisposer when the screen leaves composition.
 */
package com.sybeto.vpn.ui.screen.presets

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.VpnService
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.bottomsheet.BottomSheetWhereGetKey
import com.sybeto.vpn.data.model.PermissionRequestState
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.component.AppIconButton
import com.sybeto.vpn.ui.dialog.DialogQrSetup
import com.sybeto.vpn.ui.dialog.DialogSettingsVPN
import com.sybeto.vpn.ui.dialog.DialogSettingsVPNSuccess
import com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv
import com.sybeto.vpn.ui.menu.AppMenu
import com.sybeto.vpn.ui.menu.MenuListenerWrapper
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.AppRoute
import com.sybeto.vpn.ui.screen.Events
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.isDeviceTv
import com.sybeto.vpn.utils.ext.navBarSize
import com.sybeto.vpn.utils.ext.openAppPage
import com.sybeto.vpn.utils.ext.openTelegram
import com.sybeto.vpn.utils.ext.statusBarSize
import com.sybeto.vpn.utils.ext.navigateNoBack
import com.sybeto.vpn.utils.ext.navigateWithData
import com.sybeto.vpn.utils.ext.getBackStackEvent
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

@Composable
fun ScreenPresets(model: PresetsViewModel = hiltViewModel()) {
    // Each emission of model.state triggers recomposition, so every dialog below reads its
    // visibility from this single snapshot.
    val state by model.state.collectAsState()
    val global = AppNavigation.global
    // The cast requires the composition to be hosted directly by an Activity; any other context
    // type throws ClassCastException here.
    val activity = (LocalContext.current as Activity)

    val coroutineScope = rememberCoroutineScope()
    val drawer = AppMenu.drawer
    // remember has no keys, so the wrapper is built once and its lambdas keep the first drawer,
    // model and activity they captured. Every action closes the drawer before doing its own work.
    val menuListener = remember {
        MenuListenerWrapper(
            scope = coroutineScope,
            clickClose = { drawer.close() },
            clickVlessKey = { drawer.close(); model.startVlessConfiguration() },
            clickUuidKey = { drawer.close(); model.startUuidConfiguration() },
            clickReview = { drawer.close(); openAppPage(activity) },
            clickAccountSettings = { drawer.close(); openAppPage(activity) },
            clickSupport = { drawer.close(); openTelegram(activity, MenuListenerWrapper.RemoteLinks.bot()) },
            clickHelp = { drawer.close(); openTelegram(activity, MenuListenerWrapper.RemoteLinks.help()) },
            clickPrivacy = { drawer.close(); global.navigateWithData(AppRoute.Global.Web.route, "privacy") },
            clickServiceRules = { drawer.close(); global.navigateWithData(AppRoute.Global.Web.route, "rules") },
            clickQrSetUp = { drawer.close(); model.startQrSetUp() },
            clickSettings = { drawer.close(); global.navigate(AppRoute.Global.Settings.route) },
            clickGetKey = { drawer.close(); model.showWhereGetKeyBottomSheet() }
        )
    }

    // Both flags move WAITING to REQUEST to COMPLETE. Plain remember keeps them across
    // recomposition but not across Activity recreation, which restarts the sequence.
    var permissionVPN by remember { mutableStateOf(PermissionRequestState.WAITING) }
    var permissionNotifications by remember { mutableStateOf(PermissionRequestState.WAITING) }
    // The result callback is empty, so the user's answer in the VPN consent screen is never read
    // back here.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(), onResult = { })
    // The granted boolean is ignored, and both grant and denial mark the step COMPLETE so the VPN
    // step can follow.
    val launcherAppPermissions = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { permissionNotifications = PermissionRequestState.COMPLETE }

    // Completion events go to model.success. Navigation events replace the current route without a
    // back entry, and their second argument is unused.
    Events.Track(
        flow = model.events,
        onCompleteEvent = model::success,
        onNavigateEvent = { route, _ -> global.navigateNoBack(route) }
    )

    // Runs once on first composition and hands the model whatever event the back stack currently
    // holds.
    LaunchedEffect(Unit) { model.onBackstackEvent(global.getBackStackEvent()) }
    // AppMenu keeps only a weak reference, so the menu does not keep this screen's listener alive
    // by itself.
    LaunchedEffect(Unit) { AppMenu.listener = WeakReference(menuListener) }
    // Notification permission is requested first, the VPN permission only after it completes
    LaunchedEffect(permissionVPN, permissionNotifications) {
        // VpnService.prepare returns null when the app already holds VPN consent. In that case the
        // VPN branch below is skipped and permissionVPN stays WAITING.
        val intent = VpnService.prepare(activity)
        if (intent == null) {
            Log.e("ScreenPresets", "VpnService.prepare(activity) returned null. System VPN dialogs may be unavailable.")
        }

        when {
            permissionNotifications == PermissionRequestState.WAITING -> {
                Log.d("ScreenPresets", "Requesting POST_NOTIFICATIONS permission...")
                // The flag is set before launch so that the restart triggered by this change does
                // not request the permission a second time.
                permissionNotifications = PermissionRequestState.REQUEST
                launcherAppPermissions.launch(Manifest.permission.POST_NOTIFICATIONS)
            }

            permissionNotifications == PermissionRequestState.COMPLETE && permissionVPN == PermissionRequestState.WAITING && intent != null -> {
                // When no activity can handle the intent, the flag is assigned its current value,
                // so no key changes and the effect does not loop. The same holds when the launch
                // throws.
                if (intent.resolveActivity(activity.packageManager) == null) permissionVPN = PermissionRequestState.WAITING
                else try {
                    launcher.launch(intent)
                    // The flag is marked COMPLETE as soon as the intent is launched, not when the
                    // user answers.
                    permissionVPN = PermissionRequestState.COMPLETE
                } catch (_: ActivityNotFoundException) {
                    permissionVPN = PermissionRequestState.WAITING
                }
            }
        }
    }

    // Content receives only callbacks and holds no state, so all behaviour stays in the model.
    Content(
        onClickMenu = { coroutineScope.launch { drawer.open() } },
        onClickStart = model::startVlessConfiguration,
        onClickQrSetUp = model::startQrSetUp,
        onClickDigitalCodeSetUp = model::startUuidConfiguration
    )

    // The TV code-entry dialog is shown while isUuidConfig is true, and a successful entry reuses
    // the same success path as model events.
    DialogSettingsVPNTv.Dialog(
        state = state.isUuidConfig,
        onCancel = model::cancelUuidConfiguration,
        onSuccess = model::success
    )

    // The key field is two-way: the text comes from state.keyInput and edits go back through
    // changeKey. Clearing is just changeKey with an empty string.
    DialogSettingsVPN(
        state = state.isVlessConfig,
        newKey = state.keyInput,
        onChangeNewKey = model::changeKey,
        onActivate = model::activate,
        onClickPaste = model::pasteKey,
        onClickClear = { model.changeKey("") },
        onCancel = model::cancelVlessConfiguration
    )

    // With the ANDROID platform selected the QR encodes localActivationUrl, otherwise qrLink.
    // Phone selection is enabled only when isDeviceTv() is true, and the polling indicator follows
    // state.isLoading.
    DialogQrSetup(
        isVisible = state.isQrSetUp,
        onCancel = model::cancelQrSetUp,
        onClickDone = { model.activateByQrCode() },
        mode = state.platform,
        selectPhoneEnabled = isDeviceTv(),
        qrLink = if (state.platform == KeyInfo.ANDROID) state.localActivationUrl else state.qrLink,
        isPolling = state.isLoading,
        onAndroidSelected = model::selectAndroidPhoneForQrActivation,
        onIphoneSelected = model::selectIPhoneForQrActivation,
    )

    // Finding a key hides the sheet first, then looks up and opens the link inside the screen's
    // coroutine scope.
    BottomSheetWhereGetKey(
        visible = state.isWhereGetKeySheetVisible,
        onDismiss = model::hideWhereGetKeyBottomSheet,
        onClickFindKey = {
            model.hideWhereGetKeyBottomSheet()
            coroutineScope.launch { openTelegram(activity, model.getKeyLink()) }
        },
    )

    // Dismissing the success dialog calls model.complete rather than a plain hide.
    DialogSettingsVPNSuccess(
        isVisible = state.isSuccess,
        onCancel = model::complete
    )

    // DisposableEffect needs an onDispose result, which PresetsViewModelDisposer(model) supplies.
    // Teardown therefore happens only when the screen leaves composition.
    DisposableEffect(Unit) { PresetsViewModelDisposer(model) }
}

/**
 * Pure layout: a top bar, a centred logo and a bottom action area that differs between TV and
 * other devices.
 */
@Composable
private fun Content(
    onClickMenu: () -> Unit,
    onClickStart: () -> Unit,
    onClickQrSetUp: () -> Unit,
    onClickDigitalCodeSetUp: () -> Unit
) {
    // Top and bottom padding equal the system bar sizes, so content never sits under the status or
    // navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = statusBarSize(),
                bottom = navBarSize()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(64.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIconButton(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(48.dp),
                icon = R.drawable.ic_menu,
                onClick = onClickMenu
            )

            // The weighted spacer takes the rest of the row width, which keeps the menu button at
            // the start.
            Spacer(modifier = Modifier.weight(1f))
        }

        // This spacer and the one after the logo have equal weight, so they share the free height
        // equally and centre the logo vertically.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.img_logo),
            contentDescription = "Logo",
            modifier = Modifier.wrapContentSize()
        )

        Spacer(modifier = Modifier.weight(1f))

        Row(
            modifier = Modifier
                .padding(bottom = 48.dp)
                .wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // On phones only the start button is shown. Its own 48dp bottom padding adds to the
            // row's 48dp, leaving 96dp below it.
            if (!isDeviceTv()) {
                AppButton(
                    modifier = Modifier
                        .padding(bottom = 48.dp)
                        .width(180.dp)
                        .height(40.dp),
                    text = stringResource(id = R.string.scr_presets_start),
                    onClick = onClickStart
                )
            }

            // On TV a heading is shown above two side-by-side activation buttons, QR and numeric
            // code, in place of the start button.
            if (isDeviceTv()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.scr_presets_start),
                        modifier = Modifier.padding(bottom = 16.dp),
                        style = AppTheme.typography.heading,
                        color = Color.White
                    )
                    // This spacer adds to the heading's 16dp bottom padding, giving a 32dp gap
                    // above the buttons.
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // QR activation uses the primary colour, and code activation below uses
                        // the secondary colour to tell the two apart.
                        AppButton(
                            modifier = Modifier
                                .width(300.dp)
                                .height(40.dp),
                            text = stringResource(id = R.string.scr_presets_qr_auth),
                            onClick = onClickQrSetUp,
                            buttonColor = AppTheme.colors.primary
                        )
                        AppButton(
                            modifier = Modifier
                                .width(300.dp)
                                .height(40.dp),
                            text = stringResource(id = R.string.scr_presets_code_auth),
                            onClick = onClickDigitalCodeSetUp,
                            buttonColor = AppTheme.colors.secondary
                        )
                    }
                }
            }
        }
    }
}
