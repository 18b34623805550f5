/*
 * Composes the phone side menu as a full-screen box in the primary colour that layers three
 * things: a scrolling column of entries, a close button pinned top-end, and a version row pinned
 * bottom-start. Which entries appear depends on the current navigation destination, on the stored
 * key values in Settings, and on whether the app is debuggable. Every click calls a handler on
 * whatever AppMenu.listener.get() returns, through a safe call, so when that returns null a tap
 * does nothing.
 */
package com.sybeto.vpn.ui.menu

import android.content.pm.ApplicationInfo
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.BuildConfig
import com.sybeto.vpn.R
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.ui.menu.component.MenuDivider
import com.sybeto.vpn.ui.menu.component.MenuItem
import com.sybeto.vpn.ui.menu.component.MenuItemLanguage
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.AppRoute
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.navBarSize

@Composable
fun MenuPhone() {
    // Collecting the destination flow as state makes the menu recompose whenever navigation moves,
    // so the help entry below can switch between its two forms while the menu is open.
    val state by AppNavigation.destination.collectAsState()
    // Children of this Box are drawn in declaration order, so the close button and version row
    // declared after the column are painted on top of it.
    Box(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.primary)
    ) {
        // The column fills the whole box and scrolls, keeping every entry reachable on short
        // screens; rememberScrollState keeps the scroll offset across recompositions.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Leaves a 12dp gap above the first entry.
            Spacer(Modifier.size(12.dp))

            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_key,
                name = stringResource(R.string.menu_change_key),
                onClick = { AppMenu.listener.get()?.onClickVlessKey() }
            )

            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_settings,
                name = stringResource(R.string.settings),
                onClick = { AppMenu.listener.get()?.onClickSettings() }
            )

            MenuItemLanguage()


            // The destination string is compared with the presets route: on any other screen this
            // slot shows the general help entry, while on presets it shows the where-to-get-a-key
            // entry with the same icon but a different label and handler.
            if (state != AppRoute.Global.Presets.route)
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_help,
                    name = stringResource(R.string.menu_help),
                    onClick = { AppMenu.listener.get()?.onClickHelp() }
                )
            else
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_help,
                    name = stringResource(R.string.menu_where_get_key),
                    onClick = { AppMenu.listener.get()?.onClickGetKey() }
                )

            // The provider's own keys have an account in the cabinet.
            if (Settings.keyIsOurs)
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_home,
                    name = stringResource(R.string.menu_cabinet),
                    onClick = { AppMenu.listener.get()?.onClickAccountSettings() }
                )

            // Activating a TV sends it this phone's key, so the entry is there only with a key.
            if (Settings.key.isNullOrEmpty().not() || Settings.uuid.isNullOrEmpty().not())
                // Either value alone is enough: with key null and uuid non-empty the condition is
                // true, and only when both are null or empty is the entry left out.
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_aktiv_tv,
                    name = stringResource(R.string.menu_activate_tv),
                    onClick = { AppMenu.listener.get()?.onClickActivateTv() }
                )

            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_support,
                name = stringResource(R.string.menu_support),
                onClick = { AppMenu.listener.get()?.onClickSupport() }
            )

            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_review,
                name = stringResource(R.string.menu_review),
                onClick = { AppMenu.listener.get()?.onClickReview() }
            )


            // The divider separates the main actions from the debug and legal links below.
            MenuDivider()

            // The logs entry appears only in builds whose application info carries FLAG_DEBUGGABLE.
            if ((LocalContext.current.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                MenuItem(
                    modifier = Modifier,
                    icon = R.drawable.ic_settings,
                    name = stringResource(R.string.menu_logs),
                    onClick = { AppMenu.listener.get()?.onClickLogs() }
                )
                // This divider is inside the debug branch, so non-debuggable builds get no extra
                // divider.
                MenuDivider()
            }

            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_link,
                name = stringResource(R.string.menu_privacy),
                onClick = { AppMenu.listener.get()?.onClickPrivacy() }
            )

            MenuDivider()

            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_link,
                name = stringResource(R.string.menu_service_rules),
                onClick = { AppMenu.listener.get()?.onClickServiceRules() }
            )
            MenuDivider()
            // The trailing spacer adds the navigation bar height plus 64dp, so the last entries
            // can scroll clear of the system bar and of the version row that overlays the bottom
            // of the column.
            Spacer(Modifier.size(navBarSize() + 64.dp))
        }
        // The 48dp box gives the close icon a larger touch target, and the ripple is disabled so
        // the tap shows no ripple.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(48.dp)
                .asButton(rippleColor = AppTheme.colors.onPrimary, rippleEnabled = false) {
                    AppMenu.listener.get()?.onClickClose()
                },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = "Close",
                tint = AppTheme.colors.onPrimary
            )
        }
        // Aligned bottom-start inside the outer box rather than placed in the column, this row
        // stays fixed while the entries scroll beneath it.
        Box(Modifier.align(Alignment.BottomStart)) {
            MenuItem(
                modifier = Modifier,
                icon = R.drawable.ic_avocado,
                name = stringResource(R.string.menu_version),
                end = { Text(text = BuildConfig.VERSION_NAME, style = AppTheme.typography.bodySmall) },
                onClick = { AppMenu.listener.get()?.onClickServiceRules() }
            )
        }

    }
}
