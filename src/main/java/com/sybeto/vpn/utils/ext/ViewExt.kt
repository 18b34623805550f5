package com.sybeto.vpn.utils.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.App
import com.sybeto.vpn.utils.FileLogger
import unnamed.getPackageInfoCompat

/**
 * Makes anything clickable like a button: a ripple in [rippleColor] unless [rippleEnabled] is
 * false, and no D-pad focus when [focusable] is false.
 */
fun Modifier.asButton(
    rippleColor: Color? = null,
    rippleEnabled: Boolean = true,
    focusable: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    this
        .then(if (focusable) Modifier else Modifier.focusProperties { canFocus = false })
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = if (rippleEnabled) ripple(color = rippleColor ?: Color.Unspecified) else null,
            onClick = onClick,
        )
}

fun Modifier.asButton(ripple: Color, enabled: Boolean = true, onClick: () -> Unit): Modifier =
    if (enabled) asButton(rippleColor = ripple, onClick = onClick) else this

/**
 * D-pad focus for TV: while focused the element gets a [focusBorderColor] border and a
 * [focusedColor] background in [shape]; when [enabled] is false it can't take focus.
 */
fun Modifier.tvSelectable(
    enabled: Boolean,
    focusBorderColor: Color = Color.White,
    shape: Shape = RoundedCornerShape(8.dp),
    focusedColor: Color? = null,
): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    this
        .onFocusChanged { focused = it.isFocused }
        .then(if (!enabled) Modifier.focusProperties { canFocus = false } else Modifier)
        .then(if (enabled && focused) Modifier.border(2.dp, focusBorderColor, shape) else Modifier)
        .then(if (enabled && focused && focusedColor != null) Modifier.background(focusedColor, shape) else Modifier)
}

/** True on Android TV: television UI mode or a leanback device. */
fun isDeviceTv(context: Context = App.instance): Boolean =
    (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION ||
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

val Context.packageInfo: PackageInfo
    get() = getPackageInfoCompat()

private fun open(context: Context, intent: Intent) {
    try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        FileLogger.w("Open", "No activity for ${intent.data ?: intent.action}")
    }
}

fun openUrl(context: Context, url: String) = open(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/** Opens a t.me link in the Telegram app when it is installed, else in the browser. */
fun openTelegram(context: Context, link: String) = openUrl(context, link)

/** The app's page in the store. */
fun openAppPage(context: Context) {
    val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
    if (market.resolveActivity(context.packageManager) != null) open(context, market)
    else openUrl(context, "https://play.google.com/store/apps/details?id=${context.packageName}")
}

/** The app's system settings page, where its permissions are granted. */
fun openAppPermissions(context: Context) =
    open(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))

/** Shares [text] through the system chooser. */
fun share(context: Context, text: String) = open(
    context,
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null),
)
