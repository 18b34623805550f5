/*
 * Builds the main VPN screen: it collects MainViewModel state into MainContent and a series of
 * dialogs, and routes each user action to a view-model method, a navigation route or an external
 * link. A remembered MenuListenerWrapper is published to AppMenu so that drawer clicks close the
 * drawer and then run these same actions. The connect button first checks notification permission,
 * then VPN consent, and only then toggles the VPN. A small error dialog is driven by local
 * remembered state instead of the view model. Three suspend helpers at the end read links from
 * Firebase Remote Config and fall back to fixed links.
 */
package com.sybeto.vpn.ui.screen.main

import android.content.ActivityNotFoundException
import android.net.VpnService
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.dialog.DialogChangeKey
import com.sybeto.vpn.ui.dialog.DialogChangeKeyWarning
import com.sybeto.vpn.ui.dialog.DialogError
import com.sybeto.vpn.ui.dialog.DialogFrozenKey
import com.sybeto.vpn.ui.dialog.DialogLimitedRole
import com.sybeto.vpn.ui.dialog.DialogSettingsVPNSuccess
import com.sybeto.vpn.ui.dialog.DialogShare
import com.sybeto.vpn.ui.menu.AppMenu
import com.sybeto.vpn.ui.menu.MenuListener
import com.sybeto.vpn.ui.menu.MenuListenerWrapper
import com.sybeto.vpn.ui.menu.MenuListenerWrapper.RemoteLinks
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.AppRoute
import com.sybeto.vpn.ui.screen.Events
import com.sybeto.vpn.utils.NotificationsHelper
import com.sybeto.vpn.utils.UserSettingsHelper
import com.sybeto.vpn.utils.ext.navigateNoBack
import com.sybeto.vpn.utils.ext.navigateWithData
import com.sybeto.vpn.utils.ext.openAppPage
import com.sybeto.vpn.utils.ext.openAppPermissions
import com.sybeto.vpn.utils.ext.openTelegram
import com.sybeto.vpn.utils.ext.openUrl
import com.sybeto.vpn.utils.ext.share
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Composable
fun ScreenMain(model: MainViewModel = hiltViewModel()) {
    // Each new state emission recomposes the screen; the code below reads state.value at every use
    // rather than keeping a copy.
    val state = model.state.collectAsState()
    // The cast throws if this composable is hosted by any activity other than MainActivity.
    val activity: MainActivity = LocalContext.current as MainActivity
    val global = AppNavigation.global
    val scope = rememberCoroutineScope()
    val drawerState = AppMenu.drawer

    //fragment menu
    val menuListener = remember {
        // Created once and kept across recompositions, so these lambdas keep the scope, activity
        // and model from the first composition. The unnamed arguments bind by position to the
        // wrapper's constructor, so their order must not change.
        MenuListenerWrapper(
            scope, // corroutine scope
            drawerState::close, // side effect
            { // change key
                drawerState.close() // side effect
                model.changeKey()
            },
            {
                drawerState.close() // side effect
            },
            { // delete key
                drawerState.close()
                model.deleteKey()
            },
            {
            },
            { // cabinet
                drawerState.close()
                openUrl(activity, model.cabinetLink())
            },
            { // rate us
                drawerState.close()
                openAppPage(activity)
            },
            { // telegram chat
                drawerState.close()
                openTelegram(activity, RemoteLinks.bot())
            },
            { // telegram help
                drawerState.close()
                openTelegram(activity, RemoteLinks.help())
            },
            { // navigate to privacy
                drawerState.close()
                // The route receives the string "privacy" as its data; the Web destination decides
                // what to show for it.
                global.navigateWithData(AppRoute.Global.Web.route, "privacy")
            },
            { // navigate to rules
                drawerState.close()
                global.navigateWithData(AppRoute.Global.Web.route, "rules")
            },
            clickSettings = { // navigate to settings
                drawerState.close()
                global.navigate(AppRoute.Global.Settings.route)
            },
            clickGetKey = { // key
                drawerState.close()
                openTelegram(activity, RemoteLinks.key())
            },
            clickLogs = { // navigate to logs
                drawerState.close()
                global.navigate(AppRoute.Global.Diagnostic.route)
            },
            clickActivateTv = { // scan a TV's QR to send it this key
                drawerState.close()
                global.navigate(AppRoute.Global.TvActivationScanner.route)
            },
        )
    }

    // state error dialog
    val showErrorDialog = remember { mutableStateOf(false) }
    // Holds the resource chosen when the error was raised; the same value sets both the dialog
    // text and the confirm action passed to DialogError.
    val messageResId = remember { mutableStateOf(R.string.di_error_message_common) }

    // launcher принятия прав на регистрацию VPN
    val launcherVpnPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    // launcher запроса прав на уведомления
    val launcherAppPermissions = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { res ->
        // отказ сразу после запроса - система не показала диалог
        if (!res && System.currentTimeMillis() - requestTime < 500) {
            // A refusal that arrives within 500 ms of the request is taken to mean the system
            // answered without asking the user. For example, requestTime 1000 and a callback at
            // 1300 gives 300 < 500, so the dialog is shown; a callback at 4000 means the user
            // declined and nothing happens.
            messageResId.value = R.string.di_error_message_notification_request
            showErrorDialog.value = true
        }
    }

    // installing listener for App Menu
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition; the weak reference lets the listener be
        // collected even though AppMenu still refers to it.
        AppMenu.listener = WeakReference(menuListener)
    }

    // переподключить если настройки изменились
    LaunchedEffect(Unit) {
        // The flag is cleared before reconnecting, so one settings change triggers only one
        // reconnect.
        if (UserSettingsHelper.isSettingsChanged(activity)) {
            UserSettingsHelper.setSettingsChanged(activity, false)
            model.reconnectVpnIfActive(activity)
        }
    }

    // обработчик всех ивентов
    Events.Track(model.events, onNavigateEvent = { route, _ ->
        global.navigateNoBack(route)
    })

    // content *main*
    MainContent(
        state.value.ipAddress,
        state.value,
        // sheer vpn
        {},
        // connect oclick
        {

            // prepare vpn
            val intent = VpnService.prepare(activity)

            // если нет прав на уведомление что сделаем дальше?
            if (!NotificationsHelper.checkPermission()) {
                // Stamped just before launch so the permission callback can measure how fast the
                // answer came back.
                requestTime = System.currentTimeMillis()
                // Nothing retries the connect after the user grants permission, so they must tap
                // connect again.
                launcherAppPermissions.launch("android.permission.POST_NOTIFICATIONS")
            }
            // сервис существует?
            else if (intent != null) {

                // проверка вызова
                if (intent.resolveActivity(activity.packageManager) != null)
                    try {
                        // A non-null prepare intent means VPN consent is still missing; the result
                        // callback is empty, so the VPN starts only on the user's next tap.
                        launcherVpnPermission.launch(intent)
                    } catch (ex: ActivityNotFoundException) {
                        // error vpn service not found
                        //кидаем ошибку - "не поддерживается"
                        messageResId.value = R.string.di_error_message_vpn_not_supported
                        // resolveActivity can still pass while the launch throws, so both branches
                        // end in the same "not supported" message.
                        showErrorDialog.value = true
                    }
                else {
                    //кидаем ошибку - "не поддерживается"
                    messageResId.value = R.string.di_error_message_vpn_not_supported
                    showErrorDialog.value = true
                }

            }
            // VPN активировали возможно он не ещё был активирован
            else model.toggleVpnState(activity)
        },
        // menu click
        { scope.launch { drawerState.open() } },
        // share start
        model::shareStart,
        // copy key
        model::copyKey,
        // cancel connecting
        {
            // Only clears the connecting flag in the model; it does not toggle the VPN.
            model.setConnecting(false) // side effect
        },
        // settings click
        { global.navigate(AppRoute.Global.Settings.route) },
        // error button help click action
        {
            // Toggles the VPN first, then opens help through the menu listener; if the weak
            // reference was cleared, or holds another type, the safe cast skips the help step.
            model.toggleVpnState(activity) // side effect
            (AppMenu.listener.get() as? MenuListener)?.onClickHelp()
        },
        // refresh key
        {
            model.refreshKey(activity)
        },
        // limited mode link
        model::showLimitedRoleDialog,
    )
    // Dialog
    if (!state.value.isDialog) Box(Modifier.fillMaxSize()) {
        // Alerts are drawn full-screen only while no dialog is showing, so they never stack over
        // one.
        Alerts.Draw()
    }

    // dialog change key
    DialogChangeKey(
        state.value.dialogChangeKeyVisible,
        state.value.dialogChangeKeyIsSavedKey,
        state.value.dialogChangeKeyKey,
        model::changeKey,
        model::saveKey,
        model::pasteKey,
        { model.changeKey("") },
        model::deleteKey,
        model::cancelDialogChangeKey
    )

    // dialog stream error
    DialogError(
        showErrorDialog.value,
        { showErrorDialog.value = false },
        messageResId.value,
        if (messageResId.value == R.string.di_error_message_notification_request) {
            {
                // Only the notification-request message also opens the app's permission settings;
                // every other message just closes the dialog.
                showErrorDialog.value = false
                openAppPermissions(activity)
            }
        } else {
            { showErrorDialog.value = false }
        })

    // Confirming deletion here calls deleteKeyConfirm, while the change-key dialog above starts
    // the delete with deleteKey.
    DialogChangeKeyWarning(
        state.value.dialogDeleteKeyWarningVisible,
        model::deleteKeyConfirm,
        model::cancelDialogChangeKeyWarning
    )

    // dialog apply settings success
    DialogSettingsVPNSuccess(
        state.value.dialogChangeKeySuccessVisible,
        model::cancelDialogChangeKeySuccess
    )

    // dialog limited mode: its button leads to the cabinet
    DialogLimitedRole(
        state.value.dialogLimitedRoleVisible,
        model::dismissLimitedRoleDialog,
        {
            // The dialog is dismissed first, and the link then opens inside a coroutine.
            model.dismissLimitedRoleDialog()
            scope.launch { openUrl(activity, model.cabinetLink()) }
        }
    )

    // dialog frozen key: dismissed before the cabinet link opens
    DialogFrozenKey(state.value.dialogFrozenKeyUrl.isNotEmpty()) {
        // The URL is copied before dismissFrozenKeyDialog runs, so the link that opens is the one
        // this dialog was shown for; the dialog stays visible while that URL is non-empty.
        val url = state.value.dialogFrozenKeyUrl
        model.dismissFrozenKeyDialog()
        openUrl(activity, url)
    }

    // dialog Share ip address
    DialogShare(
        state.value.dialogShareVisible,
        state.value.dialogShareLink,
        state.value.dialogShareRef,
        model::shareCopy,
        {
            // The share intent uses state.value at click time, read right after shareCancel is
            // called.
            model.shareCancel()
            share(activity, state.value.dialogShareLink)
        },
        model::shareCancel
    )
}

/**
 * A file-level value, so it is shared by every ScreenMain instance and reset when the process
 * restarts; only the permission-timing check above reads it.
 */
private var requestTime = 0L

/**
 * suspendCoroutine turns the Remote Config task callback into a suspend result. Each path resumes
 * exactly once: with the stored value, or with the fixed link when that value is empty or an
 * exception is thrown.
 */
suspend fun getKeyLink(): String = suspendCoroutine { cont ->
    try {
        // Every call starts a new fetch; the completion listener also runs when the fetch fails,
        // and getString then returns the last activated value.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener {
            try {
                val link: String = Firebase.remoteConfig.getString("getkey_link")
                cont.resume(link.ifEmpty { "https://vpn-service.example/getkey" })
            } catch (ex: Exception) {
                cont.resume("https://vpn-service.example/getkey")
            }
        }
    } catch (ex: Exception) {
        // Catches exceptions thrown synchronously while getting the Remote Config instance or
        // starting the fetch, before any listener exists.
        cont.resume("https://vpn-service.example/getkey")
    }
}

/**
 * Same pattern as getKeyLink, reading the "help_link" key with its own fixed fallback.
 */
suspend fun getSupportLink(): String = suspendCoroutine { cont ->
    try {
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener {
            try {
                val link: String = Firebase.remoteConfig.getString("help_link")
                cont.resume(link.ifEmpty { "https://vpn-service.example/help" })
            } catch (ex: Exception) {
                cont.resume("https://vpn-service.example/help")
            }
        }
    } catch (ex: Exception) {
        cont.resume("https://vpn-service.example/help")
    }
}

/**
 * Same pattern again for the "bot_link" key; its fallback is the same fixed link that
 * getSupportLink uses.
 */
suspend fun getBotLink(): String = suspendCoroutine { cont ->
    try {
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener {
            try {
                val link: String = Firebase.remoteConfig.getString("bot_link")
                cont.resume(link.ifEmpty { "https://vpn-service.example/help" })
            } catch (ex: Exception) {
                cont.resume("https://vpn-service.example/help")
            }
        }
    } catch (ex: Exception) {
        cont.resume("https://vpn-service.example/help")
    }
}
