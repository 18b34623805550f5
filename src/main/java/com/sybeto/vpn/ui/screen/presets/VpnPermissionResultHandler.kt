package com.sybeto.vpn.ui.screen.presets

import androidx.activity.result.ActivityResult

/**
 * Обрабатывает результат запроса разрешения VPN.
 *
 * В текущей реализации функция не выполняет никаких действий.
 *
 * @param it Результат запроса разрешения VPN, содержащий код результата и данные.
 */
private object VpnPermissionResultHandler : (ActivityResult) -> Unit {
    /**
     * The result code is ignored, so approval and denial are handled identically here.
     */
    override fun invoke(it: ActivityResult) {
    }
}
