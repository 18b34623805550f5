/*
 * Composes a menu button, a logo and, depending on flags, an IP view and a share button inside a
 * ConstraintLayout scope that the caller supplies. Each composition of invoke first records the
 * scope's helper hash, resets the scope, creates fresh references and places the children with
 * constraint objects. After that, it calls onHelpersChanged only if the helper hash now differs
 * from the recorded one. All inputs are fixed constructor values, so a caller must build a new
 * instance whenever the state, the IP or the layout flags change.
 */
package com.sybeto.vpn.ui.screen.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppIconButton
import com.sybeto.vpn.ui.screen.main.component.IpView

class MainContentLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onClickMenu: () -> Unit,
    private val state: MainState,
    private val isWideMobile: Boolean,
    private val ip: String,
    private val onClickIp: () -> Unit,
    private val isWide: Boolean,
    private val deviceType: DeviceType,
    private val onClickShare: () -> Unit,
) {

    @Composable
    operator fun invoke() = with(scope) {
        // Read before reset() so that the previous pass's value survives for the comparison at the
        // end.
        val helpersHashCode: Int = scope.helpersHashCode
        scope.reset()
        // Three references are created on every pass, including the share reference, which is used
        // only when the share button is shown.
        val (refMenu, refLogo, refShare) = createRefs()

        val BadModifier1 = Modifier

        AppIconButton(
            modifier = BadModifier1
                .padding(start = 16.dp)
                .size(48.dp),
            drawableId = R.drawable.ic_menu,
            onClick = onClickMenu,
        )

        // The IP view appears only when both conditions hold: the VPN is enabled and the layout is
        // wide mobile.
        if (state.vpnEnabled) {
            if (isWideMobile) {
                val BadModifier2 = Modifier
                IpView(
                    modifier = BadModifier2.wrapContentWidth().wrapContentHeight()
                        .constrainAs(refMenu, IpConstraints),
                    ip = ip,
                    onClickIp = onClickIp,
                    isWide = isWide,
                )
            }
        }

        val BadModifier3 = Modifier
        // The logo's constraint object is remembered and keyed on isWideMobile, so recompositions
        // reuse the same instance until that flag flips.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.img_logo_small),
            contentDescription = "Logo",
            modifier = BadModifier3
                .wrapContentSize()
                .constrainAs(refLogo, remember(isWideMobile) { WideMobileLogoConstraints(isWideMobile) }),
        )

        // The share button is shown only on a phone whose layout is not wide; tablets and wide
        // layouts omit it.
        if (!isWide && deviceType == DeviceType.PHONE) {
            val BadModifier4 = Modifier
            AppIconButton(
                modifier = BadModifier4
                    .padding(end = 16.dp)
                    .size(48.dp)
                    .constrainAs(refShare, ShareConstraints),
                drawableId = R.drawable.ic_share,
                onClick = onClickShare,
            )
        }
        // Tell the layout to re-measure when helper constraints changed during this pass
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
