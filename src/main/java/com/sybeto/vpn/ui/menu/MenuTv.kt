/*
 * Renders the TV side menu as a full-height column of actions whose clicks go to whatever listener
 * AppMenu currently holds. The navigation destination is read from AppNavigation as Compose state,
 * so a route change recomposes the column and swaps the route-specific items. Every item is
 * enabled only while isOpened is true, and each click clears focus before calling the listener. A
 * support QR image and the app version sit at the bottom, below a flexible spacer.
 */
package com.sybeto.vpn.ui.menu

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.menu.component.MenuDivider
import com.sybeto.vpn.ui.menu.component.MenuItem
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.AppRoute
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.packageInfo

/**
 * isOpened drives both the enabled flag of every MenuItem and whether the trailing version text
 * can take focus, so a closed menu offers nothing to D-pad navigation.
 */
@Composable
fun MenuTv(
    isOpened: Boolean,
) {
    val focusManager = LocalFocusManager.current
    // collectAsState turns the navigation flow into state; each new destination recomposes this
    // function and re-evaluates the route check further down.
    val destination by AppNavigation.destination.collectAsState()
    // Keyed on destination, so the log runs once per route change rather than on every
    // recomposition.
    LaunchedEffect(destination) {
        Log.d("develop", ": MenuTv: destination = $destination")
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.primary),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(8.dp))
            // Each click drops the current focus first, then calls the listener; if listener.get()
            // returns null, the safe call skips it and the click does nothing.
            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_close,
                name = stringResource(R.string.menu_close),
                enabled = isOpened,
                onClick = {
                    focusManager.clearFocus()
                    AppMenu.listener.get()?.onClickClose()
                },
            )
            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_settings,
                name = stringResource(R.string.settings),
                enabled = isOpened,
                onClick = {
                    focusManager.clearFocus()
                    AppMenu.listener.get()?.onClickSettings()
                },
            )
            // The route check compares route strings. On the presets screen the menu shows seven
            // items: close, settings, QR setup, code setup, manual settings, privacy and service
            // rules. On any other route it shows five, with a single delete-key item in place of
            // the three setup entries.
            if (destination == AppRoute.Global.Presets.route) {
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_key,
                    name = stringResource(R.string.scr_presets_qr_auth),
                    enabled = isOpened,
                    onClick = {
                        focusManager.clearFocus()
                        AppMenu.listener.get()?.onClickQrSetUp()
                    },
                )
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_key,
                    name = stringResource(R.string.scr_presets_code_auth),
                    enabled = isOpened,
                    onClick = {
                        focusManager.clearFocus()
                        AppMenu.listener.get()?.onClickUuidKey()
                    },
                )
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_edit,
                    name = stringResource(R.string.menu_manual_settings),
                    enabled = isOpened,
                    onClick = {
                        focusManager.clearFocus()
                        AppMenu.listener.get()?.onClickVlessKey()
                    },
                )
            } else {
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_key,
                    name = stringResource(R.string.menu_delete_key),
                    enabled = isOpened,
                    onClick = {
                        focusManager.clearFocus()
                        AppMenu.listener.get()?.onClickDeleteKey()
                    },
                )
            }
            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_link,
                name = stringResource(R.string.menu_privacy),
                enabled = isOpened,
                onClick = {
                    focusManager.clearFocus()
                    AppMenu.listener.get()?.onClickPrivacy()
                },
            )
            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_link,
                name = stringResource(R.string.menu_service_rules),
                enabled = isOpened,
                onClick = {
                    focusManager.clearFocus()
                    AppMenu.listener.get()?.onClickServiceRules()
                },
            )
            // The weighted spacer takes whatever height the items leave, pushing the divider, QR
            // block and version row to the bottom edge. If the items already fill the column, it
            // gets no height and the bottom block follows them directly.
            Spacer(modifier = Modifier.weight(1f))
            MenuDivider()
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                text = stringResource(R.string.menu_qr_title),
                color = AppTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.menu,
            )
            // Modifier order matters here. The first padding leaves a 16dp gap below the image.
            // The clip and white background then draw a rounded white card, and the inner 6dp
            // padding keeps the QR away from the card edge, giving it a white frame on a coloured
            // menu.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.img_qr_support),
                contentDescription = "",
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(6.dp),
            )
            MenuDivider()
            // This row passes a trailing content lambda, so MenuItem shows the version text beside
            // the label. Its click calls the same listener method as the service rules item above.
            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_avocado,
                name = stringResource(R.string.menu_version),
                enabled = isOpened,
                onClick = {
                    focusManager.clearFocus()
                    AppMenu.listener.get()?.onClickServiceRules()
                },
            ) {
                // focusable(isOpened) lets the version text join focus traversal only while the
                // menu is open. The 36dp end padding keeps it clear of the right edge.
                Text(
                    modifier = Modifier
                        .focusable(isOpened)
                        .padding(end = 36.dp),
                    text = "${App.app.packageInfo.versionName}",
                    color = AppTheme.colors.onPrimary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.menu,
                )
            }
        }
    }
}
