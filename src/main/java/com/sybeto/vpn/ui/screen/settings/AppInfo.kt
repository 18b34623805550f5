package com.sybeto.vpn.ui.screen.settings

/**
 * Data class для представления информации о приложении.
 *
 * @param name Название приложения.
 * @param packageName Имя пакета приложения.
 */
data class AppInfo(
    val name: String,
    val packageName: String
)
