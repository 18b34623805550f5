/*
 * Builds the main screen as a Compose function. It collects the view model's state, the current
 * route and a pending event as Compose state, then wires user actions to the view model, the
 * activity or the session controller. Effects started from composition react to state keys,
 * pending events, lifecycle changes and the view model's event stream. Local mutable state tracks
 * the error dialog and its message resource, the bottom sheet and whether a VPN request is in
 * flight. Two activity-result launchers are chained, and dialogs are drawn after the main content,
 * each driven by its own visibility flag.
 */
package unnamed

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.screen.main.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Subclasses supply the setters, event handling and reset; everything the screen itself uses lives
 * in the companion object, exposed to Java callers as static members and fields.
 */
abstract class MainScreenKt {

    abstract fun setName(value: String)

    abstract fun setScale(value: Double)

    abstract fun handleEvent(event: ScreenEvent)

    abstract fun setTimestamp(value: Long)

    abstract fun reset()

    companion object {
        // @JvmField makes this a plain public static field with no getter or setter, so Java code
        // reads and writes it directly; it starts at zero.
        @JvmField
        var timestamp: Long = 0L

        // Assigning MutableState.value goes through the snapshot system, so any composable that
        // read target recomposes with the new flag.
        @JvmStatic
        fun setFlagState(target: MutableState<Boolean>, value: Boolean) {
            target.value = value
        }

        // Same write for an Int holder: changing it from 0 to 1 recomposes its readers, while
        // writing an equal value triggers nothing under the default structural equality policy.
        @JvmStatic
        fun setIntState(target: MutableState<Int>, value: Int) {
            target.value = value
        }

        // Writes the flag exactly as setFlagState does.
        @JvmStatic
        fun setBooleanState(target: MutableState<Boolean>, value: Boolean) {
            target.value = value
        }

        // Framework attribute ids for a vector element. A position in this array is the index a
        // styled-attribute lookup uses, so index 0 is name and index 8 is viewportHeight.
        @JvmField
        val vectorAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
        )

        // Eight ids for a group element: name first, then the pivot, scale, rotation and
        // translation pairs.
        @JvmField
        val groupAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
        )

        // Fourteen ids for a path element. Index 2 is pathData and index 13 is fillType.
        @JvmField
        val pathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
        )

        // A clip path only carries a name and its path data, at indexes 0 and 1.
        @JvmField
        val clipPathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pathData
        )

        // By default the view model comes from Hilt, scoped to the current ViewModelStoreOwner, so
        // recompositions reuse the same instance.
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun screenMain(
            model: MainViewModel = hiltViewModel()
        ) {
            // Reading state.value below subscribes this composable, so every new state emitted by
            // the view model recomposes the screen.
            val state = model.state.collectAsState()
            // Keyed on the state value, so a new box is built for each new state. Every callback
            // remembered with stateBox as a key is rebuilt along with it.
            val stateBox = remember(state.value) { MainStateBox(state.value) }
            // The cast fails with an exception if the screen is hosted by any other activity or by
            // none.
            val activity = LocalActivity.current as MainActivity
            // Remembered without keys, so the package info is read once while this composable
            // stays in composition. A null versionName becomes the text "null".
            val versionName = remember {
                activity.getPackageInfoCompat().versionName.toString()
            }

            val controller = ScreenStateHolder.rememberSessionController()
            val onLinkOpen = rememberConfig()
            val coroutineScope = rememberScreenScope()
            val currentRoute = ScreenStateHolder.currentRoute.collectAsState()
            val pendingEvent = PendingEventStore.pendingEvent.collectAsState()

            val mainState = stateBox.state

            // Remembered per box and controller so the effect below sees the current state object.
            val stateEffect = remember(stateBox, controller) {
                ScreenEffect(stateBox, controller, null, 12)
            }
            // Restarts whenever key, isDialog or isInitialized changes, cancelling the coroutine
            // that was running. Other state fields changing do not restart it.
            LaunchedEffect(
                mainState.key,
                mainState.isDialog,
                mainState.isInitialized,
                stateEffect as suspend CoroutineScope.() -> Unit
            )

            val eventEffect = remember(pendingEvent, model) {
                ScreenEffect(model, pendingEvent, null, 13)
            }
            // Relaunches only when the pending event value changes. The same value arriving twice
            // in a row does not run the effect again.
            LaunchedEffect(pendingEvent.value, eventEffect as suspend CoroutineScope.() -> Unit)

            val route = currentRoute.value
            // Drawer and menu callbacks, rebuilt whenever the current route changes
            val actions = remember(coroutineScope, onLinkOpen, controller, model, route) {
                // The route is one of the keys, so every drawer and menu callback captures a fresh
                // set of the values it was built from.
                MainScreenActions(
                    coroutineScope,
                    onLinkOpen::close,
                    MainKeyChangeTask(onLinkOpen, controller, model, currentRoute, null),
                    ViewModelDispatcher(onLinkOpen, controller, currentRoute, null, 4),
                    MainKeyChangeTask(onLinkOpen, model, controller, currentRoute, null),
                    StatelessAction(1, null, 3),
                    StatelessAction(1, null, 4),
                    ActivityDrawerAction(onLinkOpen, activity, null, 0),
                    ModelDrawerAction(onLinkOpen, controller, model, activity, currentRoute, null, 1),
                    ModelDrawerAction(onLinkOpen, controller, model, activity, currentRoute, null, 2),
                    ViewModelDispatcher(onLinkOpen, controller, currentRoute, null, 0),
                    ViewModelDispatcher(onLinkOpen, controller, currentRoute, null, 1),
                    onNavigateItem = ViewModelDispatcher(onLinkOpen, controller, currentRoute, null, 2),
                    onModelItem = ModelDrawerAction(onLinkOpen, controller, model, activity, currentRoute, null, 0),
                    onNavigateExtraItem = ViewModelDispatcher(onLinkOpen, controller, currentRoute, null, 3),
                    onActivityItem = VpnActivationCoroutine(null, onLinkOpen, controller, currentRoute, activity),
                    onLaunchItem = LaunchEffectCoroutine(onLinkOpen, controller, activity, model, currentRoute, null)
                )
            }

            val showErrorDialog = remember { mutableStateOf(false) }
            // Holds a string resource id rather than text. It starts at the common message and is
            // replaced before the error dialog is shown.
            val vpnErrorMessage = remember { mutableStateOf(R.string.di_error_message_common) }
            val showSheet = remember { mutableStateOf(false) }
            val sheetText = remember { mutableStateOf("") }
            // Skipping the partially expanded state makes the sheet open straight to full height.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val vpnRequestPending = remember { mutableStateOf(false) }

            // The permission launcher is created first because its instance is handed into the VPN
            // launcher's callback below.
            val permissionLauncher = rememberLauncher(
                ResultContract(1),
                remember(activity, model) {
                    VpnPermissionLambda(activity, model, vpnRequestPending, vpnErrorMessage, showErrorDialog, 6)
                }
            )
            val vpnLauncher = rememberLauncher(
                ResultContract(0),
                remember(activity, model, permissionLauncher) {
                    VpnLauncherCallback(
                        activity, model, permissionLauncher, vpnErrorMessage, showErrorDialog, vpnRequestPending, 1
                    )
                }
            )

            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, so a new owner disposes the old observer effect before
            // the new one is registered.
            DisposableEffect(
                lifecycleOwner,
                remember(model, lifecycleOwner) { LifecycleObserverEffect(8, lifecycleOwner, model) }
            )

            // SideEffect runs after every successful recomposition, so the current actions are
            // published each time the screen is composed.
            SideEffect(remember(actions) { ActionsSideEffect(actions, 0) })

            val permissionHandler = remember(model) {
                ActionHandlerEffect(model, vpnErrorMessage, showErrorDialog, null, 29)
            }
            // A Unit key starts this coroutine once, when the screen enters composition, and
            // cancels it only when the screen leaves.
            LaunchedEffect(Unit, permissionHandler as suspend CoroutineScope.() -> Unit)

            val events = model.events
            val eventCollector = remember(lifecycleOwner, model, controller, activity) {
                MainStrategyMessageMapper(lifecycleOwner, model, controller, activity, null, 16)
            }
            // Restarts when the lifecycle owner or the events source changes; otherwise one
            // collector keeps running across recompositions.
            LaunchedEffect(lifecycleOwner, events, eventCollector as suspend CoroutineScope.() -> Unit)

            // Method references are remembered per model so that MainContent receives the same
            // lambda instance between recompositions.
            val onLadderChangeServerClicked = remember(model) { model::onLadderChangeServerClicked }
            val onShareStart = remember(model) { model::shareStart }
            val onCopyKey = remember(model) { model::copyKey }
            val onShowLimitedRoleDialog = remember(model) { model::showLimitedRoleDialog }
            // Keyed on stateBox, so the toggle is rebuilt for each new state and acts on the
            // latest values.
            val onVpnToggle = remember(stateBox, model, activity, vpnLauncher, permissionLauncher) {
                VpnToggleAction(
                    stateBox, model, activity, vpnLauncher, permissionLauncher,
                    vpnErrorMessage, showErrorDialog, vpnRequestPending
                )
            }
            val onMenuOpen = remember(coroutineScope, onLinkOpen) { DrawerToggleAction(coroutineScope, onLinkOpen, 2) }
            val onNavigate = remember(controller) { NavigateAction(controller, 2) }
            val onSheetOpen = remember(model, activity) { SheetOpenAction(model, activity, sheetText, showSheet, 6) }

            // The two trailing arguments are passed as null.
            MainContent(
                mainState.ipAddress,
                mainState,
                versionName,
                onVpnToggle,
                onMenuOpen,
                onShareStart,
                onCopyKey,
                onNavigate,
                onSheetOpen,
                onLadderChangeServerClicked,
                remember(model, coroutineScope, activity) { ActionLauncher(model, coroutineScope, activity, 1) },
                remember(model, coroutineScope, activity) { ActionLauncher(model, coroutineScope, activity, 2) },
                remember(model, coroutineScope, activity) { ActionLauncher(model, coroutineScope, activity, 0) },
                onShowLimitedRoleDialog,
                null,
                null
            )

            LimitedRoleDialog(
                mainState.dialogLimitedRoleVisible,
                remember(model) { model::dismissLimitedRoleDialog },
                remember(model, coroutineScope, activity) { ActionLauncher(model, coroutineScope, activity, 3) }
            )

            // The frozen-key dialog is visible only when the URL is non-empty. For example, ""
            // hides it, and any URL of length 1 or more shows it.
            val dialogFrozenKeyUrl = mainState.dialogFrozenKeyUrl
            FrozenKeyDialog(
                dialogFrozenKeyUrl.length > 0,
                remember(model, activity, dialogFrozenKeyUrl) { KeyInfo(model, activity, dialogFrozenKeyUrl, 10) }
            )

            ChangeKeyDialog(
                mainState.dialogChangeKeyVisible,
                mainState.dialogChangeKeyIsSavedKey,
                mainState.dialogChangeKeyKey,
                mainState.isActivatingKey,
                remember(model) { model::changeKey },
                remember(model) { model::saveKey },
                remember(model) { model::pasteKey },
                remember(model) { ChangeKeyAction(model, 2) },
                remember(model) { model::deleteKey },
                remember(coroutineScope, model, activity) { ActionLauncher(coroutineScope, model, activity) },
                remember(model) { model::cancelDialogChangeKey }
            )

            // The confirm action and the optional button label both depend on which message
            // resource is currently set.
            ErrorDialog(
                showErrorDialog.value,
                remember { ErrorDismissLambda(showErrorDialog, 9) },
                vpnErrorMessage.value,
                when (vpnErrorMessage.value) {
                    // Each branch keeps its own remembered lambda. Switching to another message
                    // drops this one from composition.
                    R.string.di_error_message_notification_request -> {
                        remember(activity) { ErrorAction(activity, showErrorDialog, 1) }
                    }
                    // Only this message also passes a button label, as the if expression below
                    // shows.
                    R.string.di_error_message_vpn_always_on -> {
                        remember(model, activity) { KeyInfo(model, activity, showErrorDialog, 11) }
                    }
                    else -> {
                        // Any other message resource falls back to this action built from
                        // showErrorDialog.
                        remember { ErrorDismissLambda(showErrorDialog, 10) }
                    }
                },
                if (vpnErrorMessage.value == R.string.di_error_message_vpn_always_on)
                    R.string.di_error_message_vpn_always_on_button
                else null
            )

            DeleteKeyWarningDialog(
                mainState.dialogDeleteKeyWarningVisible,
                remember(model) { model::deleteKeyConfirm },
                remember(model) { model::cancelDialogChangeKeyWarning }
            )
            ChangeKeySuccessDialog(
                mainState.dialogChangeKeySuccessVisible,
                remember(model) { model::cancelDialogChangeKeySuccess }
            )
            ShareDialog(
                mainState.dialogShareVisible,
                mainState.dialogShareLink,
                mainState.dialogShareRef,
                remember(model) { model::shareCopy },
                remember(model, activity, stateBox) { KeyInfo(model, activity, stateBox, 9) },
                remember(model) { model::shareCancel }
            )
            AppRatingDialog(
                mainState.dialogAppRatingVisible,
                remember(model) { model::onAppRatingSelected },
                remember(model) { model::cancelAppRatingDialog }
            )
            AppRatingThankYouDialog(
                mainState.dialogAppRatingThankYouVisible,
                remember(model) { model::dismissAppRatingThankYou }
            )

            // The sheet and its helper state exist only while showSheet is true. Closing the sheet
            // drops the helper's remembered state, so it starts fresh on the next opening.
            if (showSheet.value) {
                val sheetHelper = rememberSheetContentState()
                // The sheet uses fixed dark container and light content colors, and its content
                // lambda is built from the activity and both sheet state holders.
                ModalBottomSheet(
                    onDismissRequest = remember { ErrorDismissLambda(showSheet, 7) },
                    sheetState = sheetState,
                    containerColor = Color(0xFF0F1116),
                    contentColor = Color(0xFFE7E9EE),
                    content = rememberComposableLambda(
                        -1055092236,
                        true,
                        MenuClickHandler(activity, showSheet, sheetText, sheetHelper)
                    ) as @Composable ColumnScope.() -> Unit
                )
            }

            // The overlay is only shown while no dialog or sheet is open
            if (!mainState.dialogShareVisible &&
                !mainState.dialogChangeKeyVisible &&
                !mainState.dialogDeleteKeyWarningVisible &&
                !mainState.dialogChangeKeySuccessVisible &&
                !showErrorDialog.value &&
                !showSheet.value
            ) {
                // The condition checks four dialog flags from mainState plus the local error and
                // sheet flags. The limited-role, frozen-key and rating dialogs are not part of it.
                ScreenOverlay.Content()
            }
        }
    }
}
