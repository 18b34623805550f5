/*
 * Builds the content lambda for each row of a lazy list of apps: given an index, it takes that
 * AppInfo and draws its icon, name and a checkbox. The icon is loaded through the PackageManager
 * and remembered per package name, so recompositions reuse it. The checkbox state comes from the
 * shared selectionMap, keyed by package name. A toggle goes to AppSelectionToggle, which writes
 * the map and reports every selected package through onSelectionChange.
 */
package com.sybeto.vpn.ui.screen.settings

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R

/**
 * `itemContent` implementation for the `items` lambda.
 */
internal fun AppRowItem(
    items: List<AppInfo>,
    selectionMap: SnapshotStateMap<String, Boolean>,
    onSelectionChange: (List<String>) -> Unit,
    packageManager: PackageManager,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp, 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // painterResource is a composable call, so it is read here, outside the non-composable
        // remember calculation.
        val fallbackIcon = painterResource(R.drawable.ic_statusbar)
        // Falls back to the status bar icon when the app icon can't be loaded
        val icon = remember(item.packageName) {
            // Starts as the fallback. Any exception while loading leaves this value, including
            // NameNotFoundException for a package that is not installed.
            var painter: Painter = fallbackIcon
            try {
                val drawable = packageManager.getApplicationIcon(item.packageName)
                painter = if (drawable is BitmapDrawable) {
                    BitmapPainter(drawable.bitmap.asImageBitmap())
                } else {
                    // Drawables that are not bitmaps, such as vector icons, are drawn at their
                    // intrinsic size into a new bitmap. A drawable with no intrinsic size reports
                    // -1, so createBitmap throws and the fallback stays.
                    val bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // The drawable draws only within its bounds, so they are set to the full
                    // canvas.
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    BitmapPainter(bitmap.asImageBitmap())
                }
            } catch (e: Exception) {
            }
            painter
        }
        Image(
            painter = icon,
            contentDescription = item.name,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = item.name, modifier = Modifier.weight(1f))
        Checkbox(
            checked = selectionMap[item.packageName] ?: false,
            onCheckedChange = remember(item, onSelectionChange) {
                // Keyed on item and onSelectionChange, so the same toggle instance is kept until
                // either changes.
                AppSelectionToggle(selectionMap, item, onSelectionChange)
            }
        )
    }
}
