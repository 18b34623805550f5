package com.sybeto.vpn.ui.component

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.theme.AppBlur
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.ext.isDeviceTv
import dev.chrisbanes.haze.hazeSource

/**
 * The screen's background picture (the TV one on TV), decoded once; it is the source of the blur
 * behind the cards drawn over it.
 */
@Composable
fun OptimizedBackgroundImage(modifier: Modifier) {
    val context = LocalContext.current
    val bitmap = remember(context) {
        try {
            BitmapFactory.decodeResource(context.resources, if (isDeviceTv(context)) R.drawable.img_bg_tv else R.drawable.img_bg)
        } catch (e: Exception) {
            FileLogger.e("OPTIMIZE_IMAGE", e)
            null
        }
    } ?: return
    Image(
        bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = modifier.hazeSource(AppBlur.state),
        contentScale = ContentScale.Crop,
    )
}
