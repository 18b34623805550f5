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
    val visibleDialogVlessKey: Boolean = false,
    val visibleDialogUuidKey: Boolean = false,
    val visibleDialogSuccess: Boolean = false,
    val visibleDialogGetCode: Boolean = false,
    val visibleDialogQrSetUp: Boolean = false,
    val key: String = ""
)
