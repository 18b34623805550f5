/*
 * Supplies the app's Compose theme. AppTheme builds a palette and text styles, tints the window's
 * system bars, and wraps the content in MaterialTheme and in composition locals. The AppTheme
 * object reads those locals back, so its getters return the provided values only inside AppTheme's
 * content. Outside that content they fall back to the defaults declared here.
 */
package com.sybeto.vpn.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val LocalDarkMode = staticCompositionLocalOf { false }
internal val LocalAppColors = staticCompositionLocalOf { appColors() }
internal val LocalAppTypography = staticCompositionLocalOf { AppTypography() }

@Composable
fun AppTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit,
) {
    val typography = AppTypography()
    // The palette always comes from appColors(), whatever darkTheme is; darkTheme only reaches the
    // dark-mode local.
    val colors = appColors()

    // This runs before the providers below exist, so the bar colors are passed in rather than
    // taken from the defaults.
    ColorizeAppBars(
        lightStatusBar = true,
        colorStatusBar = colors.background,
        colorNavigationBar = colors.background
    )

    MaterialTheme(
        colorScheme = colors.toMaterialColors(),
    ) {
        CompositionLocalProvider(
            LocalDarkMode provides darkTheme,
            LocalAppColors provides colors,
            LocalAppTypography provides typography,
        ) {
            content()
        }
    }
}

@Composable
fun ColorizeAppBars(
    lightStatusBar: Boolean = false,
    colorStatusBar: Color = AppTheme.colors.background,
    colorNavigationBar: Color = AppTheme.colors.background,
) {
    val view = LocalView.current
    // Edit mode is skipped because there the view's context need not be an Activity with a window.
    if (!view.isInEditMode) {
        // The window writes run after each successful composition. lightStatusBar is negated, so
        // passing true sets isAppearanceLightStatusBars to false.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorStatusBar.toArgb()
            window.navigationBarColor = colorNavigationBar.toArgb()
            // Should an App use a light statusbar or a dark statusbar
            WindowCompat
                .getInsetsController(window, view)
                .isAppearanceLightStatusBars = lightStatusBar.not()
            // The navigation bar's light appearance is always switched off, whatever
            // lightStatusBar is.
            WindowCompat
                .getInsetsController(window, view)
                .isAppearanceLightNavigationBars = false
        }
    }
}

/**
 * The current theme's palette and text styles.
 */
object AppTheme {
    val colors: AppColors
        @Composable
        get() = LocalAppColors.current

    val typography: AppTypography
        @Composable
        get() = LocalAppTypography.current
}
