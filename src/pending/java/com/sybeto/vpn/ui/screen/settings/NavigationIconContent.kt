/*
 * Builds a back-arrow icon button as a composable lambda. A click runs BackAction, which calls
 * onBack if given, else the activity's back handling, and otherwise does nothing.
 */
package com.sybeto.vpn.ui.screen.settings

import android.app.Activity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal fun NavigationIconContent(
    onBack: (() -> Unit)?,
    activity: Activity?
): @Composable () -> Unit = {
    IconButton(onClick = BackAction(onBack, activity)) {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}
