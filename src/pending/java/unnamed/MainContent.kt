/*
 * Derives everything the main screen shows from MainState and the device configuration, then
 * passes it in one call to MainScreenContent inside a ConstraintLayout. MainContent turns the
 * connection flags into a debounced spinner flag and a status line, works out logo size and
 * spacing from device type, orientation and screen height, and moves TV focus when the key or the
 * bad-connect state changes. The private helpers read LocalConfiguration on each recomposition, so
 * their results follow configuration changes. NoApiConfigBanner draws a clickable warning row, and
 * resolveErrorState maps failure flags and a fail count to an ErrorState.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.composed
import androidx.constraintlayout.compose.ConstraintLayout
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.main.MainState
import kotlin.math.max
import kotlinx.coroutines.delay

@Composable
fun MainContent(
    ip: String,
    state: MainState,
    appVersion: String,
    onClickMain: () -> Unit,
    onClickMenu: () -> Unit,
    onClickShare: () -> Unit,
    onClickCopyKey: () -> Unit,
    onClickSettings: () -> Unit,
    onClickNoApiConfig: () -> Unit,
    onclickChangeKey: () -> Unit,
    onclickCheckKey: () -> Unit,
    onclickGetNewKey: () -> Unit,
    onclickSupport: () -> Unit,
    onClickRemaining: (() -> Unit)?,
    deviceType: DeviceType = rememberDeviceType(),
    orientation: Orientation = rememberOrientation()
) {
    val isReallyConnected = state.vpnTunnelReady
    // Connecting counts only while isConnecting is set and either pendingVpnState is exactly true
    // or keepLoader is set, so a null pendingVpnState without keepLoader reads as not connecting.
    val isRealConnecting = state.isConnecting && (state.pendingVpnState == true || state.keepLoader)
    
    var showConnectingSpinner by remember { mutableStateOf(isRealConnecting) }
    // Each change of isRealConnecting restarts this effect and cancels any pending delay. The
    // spinner therefore appears at once but stays 500 ms after connecting ends, and a restart
    // within that window keeps it shown without a blink.
    LaunchedEffect(isRealConnecting) {
        if (isRealConnecting) {
            showConnectingSpinner = true
        } else {
            delay(500)
            showConnectingSpinner = false
        }
    }
    val shouldSpin = showConnectingSpinner
    
    // A bad connection suppresses the rotating messages even while the spinner is still shown.
    val statusText = if (shouldSpin && !state.badConnect) {
        val messages = listOf(stringResource(R.string.scr_main_checking_connection_progress),stringResource(R.string.scr_main_setting_up_network), stringResource(
                                R.string.scr_main_stabilizing_connection))
        var animationFrame by remember { mutableIntStateOf(0) }
        // This effect lives inside the branch, so it starts when the branch enters composition and
        // is cancelled when it leaves. The frame counter is remembered in the same branch and
        // starts again from 0 the next time the branch is entered.
        LaunchedEffect(Unit) {
            while (true) {
                delay(100)
                animationFrame++
            }
        }
        // Each message stays 5 frames, about 500 ms. For example, frame 12 gives 12 / 5 = 2 and 2
        // % 3 = 2, the third message, while frame 17 gives 3 % 3 = 0 and wraps back to the first.
        messages[(animationFrame / 5) % messages.size]
    } else {
        // When connected, the limited-role text takes precedence over the plain enabled text.
        if (isReallyConnected && state.isLimitedRole) {
         stringResource(R.string.scr_main_vpn_status_limited)
        } else {
            if (isReallyConnected) stringResource(R.string.scr_main_vpn_status_enabled) else stringResource(R.string.scr_main_vpn_status_disabled)
        }
    }
    val isLandscape = orientation == Orientation.Landscape
    // A TV uses the landscape layout whatever its reported orientation.
    val isTvOrLandscape = deviceType == DeviceType.TV || isLandscape


    val isPhone = deviceType == DeviceType.PHONE
    val isLandscapePhone = isPhone && isLandscape
    val isPortraitPhone = isPhone && orientation == Orientation.Portrait
    val isSmallScreen = rememberIsSmallScreen()
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Only portrait phones get a logo. Heights under 640 dp get 230, heights up to 720 dp get 250,
    // and taller screens get 245.
    val logoSize = when {
        !isPortraitPhone -> 0f
        isSmallScreen -> 230f
        screenHeightDp <= 720 -> 250f
        else -> 245f
    }
    // A TV or a landscape non-phone gets 0.42, a small portrait phone 0.33, and other portrait
    // devices 0.38. Only a landscape phone reaches the 0.5 fallback.
    val spaceMultiplier = when {
        isTvOrLandscape && !isLandscapePhone -> 0.42f
        !isTvOrLandscape && isSmallScreen -> 0.33f
        !isTvOrLandscape -> 0.38f
        else -> 0.5f
    }
    // Generated-config banner is only offered in debuggable builds
    val cases = (App.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 && state.hasNoApiKey
    // The compact remaining view is for a connected limited role, and quick settings are for a
    // connected full role with app selection or bypass enabled, so the two never show together.
    val showCompactRemaining = state.isLimitedRole && isReallyConnected
    val showQuickSettings = (state.onlySelectedApps || state.ruBypassEnabled) && isReallyConnected && !state.isLimitedRole
    
    val mainFocusRequester = remember { FocusRequester() }
    val badConnectFocusRequester = remember { FocusRequester() }

    // On TV, the main control takes focus again whenever the key changes.
    LaunchedEffect(deviceType, state.key) {
        if (deviceType == DeviceType.TV) {
            mainFocusRequester.requestFocus()
        }
    }
    // Because the retry count is a key, focus is requested again on every retry even while
    // badConnect stays true.
    LaunchedEffect(deviceType, state.badConnect, state.badConnectRetryCount) {
        if (deviceType == DeviceType.TV) {
            if (state.badConnect) badConnectFocusRequester.requestFocus() else mainFocusRequester.requestFocus()
        }
    }
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        MainScreenContent(
            state = state,
            selectedIp = ip,
            onClickMain = onClickMain,
            onClickCopyKey = onClickCopyKey,
            onClickShare = onClickShare,
            onClickSettings = onClickSettings,
            onClickMenu = onClickMenu,
            onClickRemaining = onClickRemaining,
            onClickNoApiConfig = onClickNoApiConfig,
            mainFocusRequester = mainFocusRequester,
            badConnectFocusRequester = badConnectFocusRequester,
            onclickChangeKey = onclickChangeKey,
            onclickCheckKey = onclickCheckKey,
            onclickGetNewKey = onclickGetNewKey,
            onclickSupport = onclickSupport,
            appVersion = appVersion,
            deviceType = deviceType,
            statusText = statusText,
            isConnecting = shouldSpin,
            isConnected = isReallyConnected,
            showCompactRemaining = showCompactRemaining,
            showQuickSettings = showQuickSettings,
            showConfigDebug = cases,
            isLandscapePhone = isLandscapePhone,
            isPortraitPhone = isPortraitPhone,
            isTvOrLandscape = isTvOrLandscape,
            isSmallScreen = isSmallScreen,
            logoSize = logoSize,
            spaceMultiplier = spaceMultiplier
        )
    }
}

@Composable
fun NoApiConfigBanner(fill: Boolean, onClick: () -> Unit,modifier: Modifier) {

    // When fill is true the row wraps its content; otherwise it spans the full width. Clip comes
    // before clickable so the ripple keeps the rounded shape, and padding comes after clickable so
    // the padded area also takes the click.
    Row(
        modifier = modifier
            .then(if (fill) Modifier.wrapContentWidth() else Modifier.fillMaxWidth(1f))
            .border(1.dp, ThemeAccess.colors.accent, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = ThemeAccess.colors.accent
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.scr_main_show_generated_config),
            color = ThemeAccess.colors.text,
            style = ThemeAccess.typography.body
        )
    }
}

private fun Modifier.mainContentModifier(): Modifier = composed(
    inspectorInfo = debugInspectorInfo { },
    factory = { this }
)

@Composable
private fun rememberDeviceType(): DeviceType {
    val configuration = LocalConfiguration.current
    // The mask keeps only the UI mode type bits. Any type other than television is treated as a
    // phone.
    val isTv = configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
    return if (isTv) DeviceType.TV
    else DeviceType.PHONE
}

@Composable
private fun rememberOrientation(): Orientation {
    val configuration = LocalConfiguration.current
    // Any value other than landscape, including an undefined orientation, falls back to Portrait.
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.Landscape
    else Orientation.Portrait
}

@Composable
private fun rememberIsSmallScreen(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.screenHeightDp < 640
}

// Hides the middle two octets of an IPv4 address
private fun maskIp(ip: String): String {
    // An address like a.b.c.d becomes a.*.*.d, and any string that does not split into exactly
    // four dot-separated parts gets the fixed placeholder.
    val parts = ip.split(".")
    return if (parts.size == 4) "${parts[0]}.*.*.${parts[3]}" else "*.*."
}

private fun resolveErrorState(keyExists: Boolean,showReactivate: Boolean,serverFailure: Boolean,tunnelFailure: Boolean,maxRetries: Int,unauthorized: Boolean,isExpired: Boolean,limitedMode: Boolean,failCount: Int): ErrorState {
    // The retry path needs a key and at least one of the four failure flags, and it is blocked by
    // reactivation or limited mode.
    val canRetryServer = keyExists && (serverFailure || tunnelFailure || unauthorized || isExpired) && !showReactivate && !limitedMode
    // A maxRetries of zero or less is clamped to 1, so a single failure already reaches the limit.
    // With maxRetries 3, failCount 1 gives Retry1, 2 gives Retry2, and 3 or more gives
    // ChangeKeyRequired.
    val retryLimit = max(1, maxRetries)
    val isLimitReached = failCount >= retryLimit
    val errorReason = when {
        showReactivate -> ErrorReason.Reactivate
        !canRetryServer -> ErrorReason.Generic
        isLimitReached -> ErrorReason.ChangeKeyRequired
        failCount <= 1 -> ErrorReason.Retry1
        else -> ErrorReason.Retry2
    }

    // Reactivation is checked before the missing-key case. Without a key canRetryServer is false,
    // so the reason is Generic while the action is Support.
    val errorAction = when {
        showReactivate -> ErrorAction.GetNewKey
        !keyExists -> ErrorAction.Support
        !canRetryServer -> ErrorAction.ReplaceKey
        else -> ErrorAction.ChangeServerAndKey
    }

    // ChangeServerAndKey requires user action only once the retry limit is reached, and ReplaceKey
    // never does.
    val isUserActionRequired = when (errorAction) {
        ErrorAction.ReplaceKey -> false
        ErrorAction.GetNewKey -> true
        ErrorAction.Support -> true
        ErrorAction.ChangeServerAndKey -> isLimitReached
    }

    return ErrorState(
        reason = errorReason,
        action = errorAction,
        isUserActionRequired = isUserActionRequired
    )
}
