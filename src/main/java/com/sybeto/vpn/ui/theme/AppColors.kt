/*
 * Holds the app's whole palette as one immutable value. Only part of it reaches Material:
 * toMaterialColors copies eleven roles into a dark Material scheme, while the rest, such as
 * warning, accent or panelBackground, are read directly from the palette.
 */
package com.sybeto.vpn.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The app's palette, in the order appColors() lists it.
 */
@Immutable
data class AppColors(
    val primary: Color,
    val primaryDark: Color,
    val onPrimary: Color,
    val scrim: Color,
    val secondary: Color,
    val onPrimarySecondary: Color,
    val background: Color,
    val surface: Color,
    val onBackground: Color,
    val onSurface: Color,
    val dialog: Color,
    val textSecondary: Color,
    val panelBackground: Color,
    val textPrimary: Color,
    val outline: Color,
    val outlineSecondary: Color,
    val sheetBackground: Color,
    val error: Color,
    val onError: Color,
    val accent: Color,
    val onDialog: Color,
    val warning: Color,
    val sheetContent: Color,
    val textMain: Color,
    val text: Color,
    val accentSecondary: Color,
) {
    /**
     * Every Material role not named here keeps darkColorScheme's default; tertiary and
     * surfaceVariant, for instance, are not taken from this palette.
     */
    fun toMaterialColors(): ColorScheme = darkColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        secondary = secondary,
        background = background,
        onBackground = onBackground,
        surface = surface,
        onSurface = onSurface,
        error = error,
        onError = onError,
        outline = outline,
        scrim = scrim,
    )
}
