/*
 * Reads and writes plain text on the system clipboard, returning an empty string or doing nothing
 * when the service is missing.
 */
package com.sybeto.vpn.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Plain-text clipboard access.
 */
object ClipboardUtils {
    /**
     * Only the first item is read and coerced to text; no clip, or a clip with zero items, gives
     * "".
     */
    fun getClipboardText(context: Context): String =
        context.getSystemService(ClipboardManager::class.java)?.primaryClip
            ?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString().orEmpty()

    fun copy(context: Context, label: String, text: String) {
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
