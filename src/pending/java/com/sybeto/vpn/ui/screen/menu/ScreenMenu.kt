/*
 * Builds the app's menu screen with Jetpack Compose. ScreenMenu collects state from a
 * Hilt-provided MenuViewModel, maps each menu action to navigation or an outside link, and hands
 * everything to the stateless Content layout. Most link actions open the outside page first and
 * then pop the global back stack, so the menu is already closed when the user returns. Content
 * layers a scrollable item list, a close button pinned to the top right and a version row pinned
 * to the bottom left inside one full-screen box.
 */
package com.sybeto.vpn.ui.screen.menu

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sybeto.vpn.App
import com.sybeto.vpn.BuildConfig
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.navigation.BackStackEvent
import com.sybeto.vpn.ui.screen.Events
import com.sybeto.vpn.ui.screen.menu.component.MenuDivider
import com.sybeto.vpn.ui.screen.menu.component.MenuItem
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.statusBarSize
import com.sybeto.vpn.utils.ext.navBarSize
import com.sybeto.vpn.utils.ext.openAppPage
import com.sybeto.vpn.utils.ext.openTelegram
import com.sybeto.vpn.utils.ext.openUrl
import com.sybeto.vpn.utils.ext.popBackStackWithEvent

@Composable
fun ScreenMenu(
	model: MenuViewModel = hiltViewModel(),
) {
	// Collecting with no initial value requires a StateFlow, and every new emission recomposes
	// this screen.
	val state by model.state.collectAsState()
	// The cast requires the local context to be the Activity itself; a wrapped context would throw
	// ClassCastException here.
	val activity = LocalContext.current as Activity
	val globalNav = AppNavigation.global
	Events.Track(model.events)
	// Change key pops with a BackStackEvent, so the screen underneath can react to it.
	// Notifications goes straight to the model and leaves the menu open.
	Content(
		state = state,
		onClickClose = { globalNav.popBackStack() },
		onClickChangeKey = { globalNav.popBackStackWithEvent(BackStackEvent.CHANGE_KEY) },
		onClickExtendKey = {},
		onClickAccountSettings = {},
		onClickReview = {
			openAppPage(activity)
			globalNav.popBackStack()
		},
		onClickHelp = {
			openTelegram(activity, App.app.getString(R.string.telegram_bot))
			globalNav.popBackStack()
		},
		onClickSupport = {
			openTelegram(activity, App.app.getString(R.string.telegram_support))
			globalNav.popBackStack()
		},
		onClickNotifications = model::toggleNotifications,
		onClickPrivacy = {
			openUrl(activity, App.app.getString(R.string.url_privacy))
			globalNav.popBackStack()
		},
		onClickServiceRules = {
			openUrl(activity, App.app.getString(R.string.url_rules))
			globalNav.popBackStack()
		},
	)
}

@Composable
private fun Content(
	state: MenuState,
	onClickClose: () -> Unit,
	onClickChangeKey: () -> Unit,
	onClickExtendKey: () -> Unit,
	onClickAccountSettings: () -> Unit,
	onClickReview: () -> Unit,
	onClickHelp: () -> Unit,
	onClickSupport: () -> Unit,
	onClickNotifications: () -> Unit,
	onClickPrivacy: () -> Unit,
	onClickServiceRules: () -> Unit,
) {
	// Children of this Box are drawn in order. The full-size Column comes first, and the two
	// aligned boxes after it sit on top of the list.
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(AppTheme.colors.primary),
	) {
		Column(
			modifier = Modifier
				.fillMaxSize()
				.verticalScroll(rememberScrollState()),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {

			// The top spacer is the status bar inset plus 12dp, so the first item starts below the
			// system bar.
			Spacer(Modifier.size(statusBarSize() + 12.dp))

			MenuItem(
				icon = R.drawable.ic_key,
				name = stringResource(R.string.menu_change_key),
				onClick = onClickChangeKey,
			)
			MenuItem(
				icon = R.drawable.ic_help,
				name = stringResource(R.string.menu_help),
				onClick = onClickHelp,
			)
			MenuItem(
				icon = R.drawable.ic_support,
				name = stringResource(R.string.menu_support),
				onClick = onClickSupport,
			)
			MenuItem(
				icon = R.drawable.ic_review,
				name = stringResource(R.string.menu_review),
				onClick = onClickReview,
			)

			// Dividers split the rows into groups: account and support actions, then the privacy
			// link, then the service rules link.
			MenuDivider()

			MenuItem(
				icon = R.drawable.ic_link,
				name = stringResource(R.string.menu_privacy),
				onClick = onClickPrivacy,
			)

			MenuDivider()

			MenuItem(
				icon = R.drawable.ic_link,
				name = stringResource(R.string.menu_service_rules),
				onClick = onClickServiceRules,
			)

			MenuDivider()

			// The bottom spacer is the navigation bar inset plus 64dp, so the last rows can scroll
			// up past the version row drawn over the bottom of the screen.
			Spacer(Modifier.size(navBarSize() + 64.dp))
		}
		// The close target is 48dp, pushed down by the status bar inset and drawn without a
		// ripple.
		Box(
			modifier = Modifier
				.align(Alignment.TopEnd)
				.padding(top = statusBarSize())
				.size(48.dp)
				.asButton(
					color = AppTheme.colors.onPrimary,
					hasRipple = false,
					onClick = onClickClose
				),
			contentAlignment = Alignment.Center
		) {
			Icon(
				imageVector = ImageVector.vectorResource(R.drawable.ic_close),
				contentDescription = "Close",
				tint = AppTheme.colors.onPrimary,
			)
		}
		Box(
			modifier = Modifier
				.align(Alignment.BottomStart)
				.padding(bottom = navBarSize()),
			contentAlignment = Alignment.TopStart
		) {
			// The version row reuses MenuItem. Its end slot shows BuildConfig.VERSION_NAME, styled
			// with asButton but with clicks turned off.
			MenuItem(
				icon = R.drawable.ic_avocado,
				name = stringResource(R.string.menu_version),
				onClick = onClickServiceRules,
				end = {
					Text(
						modifier = Modifier
							.padding(start = 0.dp)
							.asButton(
								color = AppTheme.colors.onPrimary,
								hasRipple = false,
								clickEnabled = false,
								onClick = {}),
						text = BuildConfig.VERSION_NAME,
						style = AppTheme.typography.w400f14(),
					)
				}
			)
		}
	}
}
