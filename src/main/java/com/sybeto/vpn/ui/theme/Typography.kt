/*
 * Declares the app's font family as the platform default.
 */
package com.sybeto.vpn.ui.theme

import androidx.compose.ui.text.font.FontFamily

val APP_FONT_FAMILY = FontFamily.Default
