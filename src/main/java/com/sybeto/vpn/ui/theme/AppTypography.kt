/*
 * Holds the app's text styles as one immutable value, and any default can be replaced per field
 * through the data class constructor or copy. Headings and status text use the platform default
 * font family. Body, button and menu styles, and the font() helper, all share APP_FONT_FAMILY.
 */
package com.sybeto.vpn.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class AppTypography(
    val heading: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp
    ),
    val headingSmall: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp
    ),
    val status: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp
    ),
    val bodySmall: TextStyle = TextStyle(
        fontFamily = APP_FONT_FAMILY,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp
    ),
    val bodyMedium: TextStyle = TextStyle(
        fontFamily = APP_FONT_FAMILY,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp
    ),
    val bodyLarge: TextStyle = TextStyle(
        fontFamily = APP_FONT_FAMILY,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    ),
    val button: TextStyle = TextStyle(
        fontFamily = APP_FONT_FAMILY,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp
    ),
    val menu: TextStyle = TextStyle(
        fontFamily = APP_FONT_FAMILY,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp
    )
) {
    /**
     * Builds a one-off style in APP_FONT_FAMILY for sizes the fields above don't cover. For
     * example, font(24.sp) gives 24 sp at Normal weight, and sets no other TextStyle attributes.
     */
    fun font(fontSize: TextUnit, fontWeight: FontWeight = FontWeight.Normal): TextStyle {
        return TextStyle(
            fontFamily = APP_FONT_FAMILY,
            fontWeight = fontWeight,
            fontSize = fontSize
        )
    }
}
