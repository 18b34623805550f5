/*
 * Holds the main screen's state as an immutable data class whose defaults describe a disconnected,
 * uninitialized screen with placeholder address and traffic text. Each dialog has its own
 * visibility flag, except the frozen-key dialog, which is shown by a non-empty URL rather than a
 * Boolean. isDialog combines these into one derived value, computed again from the current fields
 * on every read.
 */
package com.sybeto.vpn.ui.screen.main

/**
 * UI state for the main screen.
 */
data class MainState(
    val vpnEnabled: Boolean = false,
    val vpnTunnelReady: Boolean = false,
    val ipAddress: String = "---.---.---.---",
    val dataReceived: String = "--",
    val dataSent: String = "--",
    val key: String = "",
    val isInitialized: Boolean = false,
    val dialogChangeKeyVisible: Boolean = false,
    val dialogChangeKeyKey: String = "",
    val dialogChangeKeyIsSavedKey: Boolean = true,
    val dialogDeleteKeyWarningVisible: Boolean = false,
    val dialogChangeKeySuccessVisible: Boolean = false,
    val dialogShareVisible: Boolean = false,
    val dialogShareLink: String = "",
    val dialogShareRef: Boolean = false,
    val dialogAppRatingVisible: Boolean = false,
    val dialogAppRatingThankYouVisible: Boolean = false,
    val isConnecting: Boolean = false,
    val keepLoader: Boolean = false,
    val pendingVpnState: Boolean? = null,
    val isActivatingKey: Boolean = false,
    val onlySelectedApps: Boolean = false,
    val ruBypassEnabled: Boolean = false,
    val badConnect: Boolean = false,
    val badConnectRetryCount: Int = 0,
    val connectivityProbeOnly: Boolean = false,
    val reactivateKeyRequired: Boolean = false,
    val isConfigRefreshed: Boolean = false,
    val keyIsOurs: Boolean = false,
    val apiWasAccessible: Boolean = false,
    val hasShortId: Boolean = false,
    val hasNoApiKey: Boolean = false,
    val hasConnectionSettings: Boolean = false,
    val snellOnlyEnabled: Boolean = false,
    val multiServerCount: Int = 0,
    val keyLikelyBroken: Boolean = false,
    val isLimitedRole: Boolean = false,
    val dialogLimitedRoleVisible: Boolean = false,
    val dialogFrozenKeyUrl: String = "",
) {
    // True when any of the seven dialog flags is set or dialogFrozenKeyUrl is non-empty, so a
    // state with every flag false but a frozen-key URL set still returns true; dialogShareLink and
    // dialogShareRef have no effect on it.
    val isDialog: Boolean
        get() = dialogShareVisible
                || dialogChangeKeyVisible
                || dialogChangeKeySuccessVisible
                || dialogDeleteKeyWarningVisible
                || dialogAppRatingVisible
                || dialogAppRatingThankYouVisible
                || dialogLimitedRoleVisible
                || dialogFrozenKeyUrl.isNotEmpty()
}
