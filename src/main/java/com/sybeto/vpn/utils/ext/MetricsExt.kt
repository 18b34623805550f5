/*
 * Converts between pixels, dp and sp, and reads system bar insets as dp. Pixel-to-dp and
 * dp-to-pixel conversions use the application's display metrics and work outside composition,
 * while sp and text-unit conversions read LocalDensity, so they must run inside a composable.
 */
package com.sybeto.vpn.utils.ext

import android.util.TypedValue
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.App

@Composable
fun Int.pxToSp() = pxToDp().toSp()

/**
 * Divides by density, so 300 px at density 3.0 gives 100 dp.
 */
fun Int.pxToDp() = Dp(toFloat() / App.app.resources.displayMetrics.density)

@Composable
fun Float.pxToSp() = pxToDp().toSp()

fun Float.pxToDp() = Dp(this / App.app.resources.displayMetrics.density)

@Composable
fun Dp.toSp() = with(LocalDensity.current) { this@toSp.toSp() }

fun Dp.toPx() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, value, App.app.resources.displayMetrics
)

@Composable
fun TextUnit.toPx(): Int {
    val density = LocalDensity.current
    // Applies font scale as well as density, so 14 sp at density 2 and font scale 1.5 gives 42 px;
    // toInt truncates any fraction.
    return (this.value * density.density * density.fontScale).toInt()
}

@Composable
fun TextUnit.toDp(): Dp {
    val density = LocalDensity.current
    // Only font scale is applied, so 14 sp at font scale 1.5 gives 21 dp.
    return (this.value * density.fontScale).dp
}

@Composable
fun statusBarSize(): Dp = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()

@Composable
fun navBarSize(): Dp = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
