/*
 * Builds the app's fixed colour palette by passing 26 ARGB values positionally to AppColors, so
 * each value's role depends only on its position in that constructor.
 */
package com.sybeto.vpn.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each call returns a new AppColors. The alpha byte comes first, so 0x80000000 is black at 128/255
 * opacity.
 */
fun appColors(): AppColors {
    return AppColors(
        Color(0xFFB3C656),
        Color(0xFF424920),
        Color(0xFF0E100D),
        Color(0x80000000),
        Color(0xFFE1D7C1),
        Color(0xFFE1D7C1),
        Color(0xFF0E100D),
        Color(0xFF394020),
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF),
        Color(0xFF0E100D),
        Color(0xFF999999),
        Color(0xFF272926),
        Color(0xFFFFFFFF),
        Color(0xFF79747E),
        Color(0xFFE7E7E7),
        Color(0x80000000),
        Color(0xFFE53F3F),
        Color(0xFFFFFFFF),
        Color(0xFF7A9300),
        Color(0xFFFFFFFF),
        Color(0xFFFFC107),
        Color(0xFF000000),
        Color(0xFFFFFFFF),
        Color(0xFF999999),
        Color(0xFF7A9300)
    )
}
