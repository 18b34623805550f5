package com.sybeto.vpn.ui.screen.presets

/**
 * Represents the state of the Presets screen.
 *
 * @property visibleDialogVlessKey Flag indicating whether the VLESS key dialog is visible.
 * @property visibleDialogUuidKey Flag indicating whether the UUID key dialog is visible.
 * @property visibleDialogSuccess Flag indicating whether the success dialog is visible.
 * @property visibleDialogGetCode Flag indicating whether the get code dialog is visible.
 * @property visibleDialogQrSetUp Flag indicating whether the QR setup dialog is visible.
 * @property key The current key value.
 */

data class PresetsState(
    val isVlessConfig: Boolean = false,
    val isUuidConfig: Boolean = false,
    val isSuccess: Boolean = false,
    val visibleDialogGetCode: Boolean = false,
    val isQrSetUp: Boolean = false,
    val keyInput: String = "",
    val isLoading: Boolean = false,
    val qrLink: String = "",
    val platform: KeyInfo = KeyInfo.NOT_SELECTED,
    val isLocalActivationActive: Boolean = false,
    val localActivationUrl: String = "",
    val isWhereGetKeySheetVisible: Boolean = false,
    val isTvActivationSheetVisible: Boolean = false,
)
