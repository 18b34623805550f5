/*
 * Builds the TV layout of the main VPN screen as one full-screen ConstraintLayout that reads a
 * MainState snapshot and forwards clicks through the lambda parameters, keeping no state of its
 * own. The main button is centered on the screen. The other elements are placed relative to it or
 * to the parent: the menu row at the top, the status text under the button, and a rounded bottom
 * panel that shows the read-only key with a copy action. The IP view and both traffic panels are
 * composed only while state.vpnEnabled is true, so they appear and disappear on recomposition.
 */
package com.sybeto.vpn.ui.screen.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppIconButton
import com.sybeto.vpn.ui.screen.main.MainState
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.navBarSize
import com.sybeto.vpn.utils.ext.statusBarSize
import com.sybeto.vpn.utils.ext.toDp

@Composable
fun MainContentTv(
    ip: String,
    state: MainState,
    onClickIp: () -> Unit,
    onClickMain: () -> Unit,
    onClickMenu: () -> Unit,
    onClickShare: () -> Unit,
    onClickCopyKey: () -> Unit,
) {
    // The when over a Boolean is exhaustive, so exactly one string resource is resolved. The Text
    // below only receives the finished string.
    val vpnEnabledText = when (state.vpnEnabled) {
        true -> stringResource(R.string.scr_main_vpn_status_enabled)
        false -> stringResource(R.string.scr_main_vpn_status_disabled)
    }

    ConstraintLayout(Modifier.fillMaxSize()) {
        // Destructuring createRefs() yields one reference per child. The IP and traffic references
        // are assigned only when the VPN is enabled, because those children are conditional.
        val (
            menuRef,
            ipTextRef,
            buttonMainRef,
            splashRef,
            vpnStateRef,
            trafficIconSentRef,
            trafficIconReceivedRef
        ) = createRefs()

        /* Menu */
        Row(
            Modifier
                .padding(top = statusBarSize() + 12.dp)
                .height(64.dp)
                .constrainAs(menuRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)

                    // The row is linked to both horizontal parent edges, and fillToConstraints
                    // makes it span the full width. Its top padding adds the status bar height
                    // plus 12dp, so the row starts below the system bar.
                    width = Dimension.fillToConstraints
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIconButton(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(48.dp),
                imageId = R.drawable.ic_menu,
                onClick = onClickMenu
            )

            // Equal-weight spacers on each side of the logo split the leftover width evenly. This
            // centers the logo in the space after the 64dp taken by the menu button (16dp padding
            // plus 48dp size), not on the screen. The logo therefore sits 32dp right of the screen
            // center.
            Spacer(modifier = Modifier.weight(1F))

            Image(
                modifier = Modifier.wrapContentSize(),
                imageVector = ImageVector.vectorResource(R.drawable.img_logo_small),
                contentDescription = "Logo"
            )

            Spacer(modifier = Modifier.weight(1F))
        }

        MainButton(
            Modifier.constrainAs(buttonMainRef) {
                // Linking all four sides to the parent centers the button both horizontally and
                // vertically. The status text and traffic panels are chained to this button.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            enabled = state.vpnEnabled,
            onClick = onClickMain,
        )

        if (state.vpnEnabled) {
            // The IP view takes 40% of the parent width and hangs directly under the menu row. It
            // is composed only while the VPN is on.
            IpView(
                Modifier.fillMaxWidth(0.4f).wrapContentHeight().constrainAs(ipTextRef) {
                    top.linkTo(menuRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = ip,
                onClick = onClickIp,
            )
        }

        Text(
            modifier = Modifier.wrapContentSize().padding(top = 18.dp).constrainAs(vpnStateRef) {
                top.linkTo(buttonMainRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            text = vpnEnabledText,
            color = AppTheme.colors.onBackground,
            style = AppTheme.typography.status
        )

        if (state.vpnEnabled) {
            // The received panel's end is linked to the button's start, which puts it on the left.
            // Linking its top and bottom to the button centers it vertically on the button. Each
            // panel takes 20% of the parent width, and 24dp of padding separates it from the
            // button.
            TrafficView(
                Modifier.padding(end = 24.dp).fillMaxWidth(0.2f).constrainAs(trafficIconReceivedRef) {
                    top.linkTo(buttonMainRef.top)
                    end.linkTo(buttonMainRef.start)
                    bottom.linkTo(buttonMainRef.bottom)
                },
                imageId = R.drawable.ic_download,
                name = stringResource(R.string.scr_main_traffic_received_name),
                trafficInBytes = state.dataReceived,
            )

            // This is the mirror of the received panel. Its start is linked to the button's end,
            // so the sent traffic sits on the right.
            TrafficView(
                Modifier
                    .padding(start = 24.dp)
                    .fillMaxWidth(0.2f)
                    .constrainAs(trafficIconSentRef) {
                        top.linkTo(buttonMainRef.top)
                        start.linkTo(buttonMainRef.end)
                        bottom.linkTo(buttonMainRef.bottom)
                    },
                imageId = R.drawable.ic_upload,
                name = stringResource(R.string.scr_main_traffic_sent_name),
                trafficInBytes = state.dataSent,
            )
        }

        // Clipping happens before background, so the surface color is painted with rounded top
        // corners only. The box is anchored to the bottom and both horizontal edges, which centers
        // it horizontally.
        Box(
            Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(AppTheme.colors.surface)
                .constrainAs(splashRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
        ) {
            // The field is disabled and its onValueChange does nothing, so the text always equals
            // state.key. Copying is reachable only through the trailing icon. A bottom padding of
            // navBarSize() keeps the field above the navigation bar.
            OutlinedTextField(
                modifier = Modifier.wrapContentWidth()
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = navBarSize()
                    )
                    .height(64.sp.toDp()),
                value = state.key,
                onValueChange = {},
                enabled = false,
                singleLine = true,
                maxLines = 1,
                label = {
                    Text(
                        text = stringResource(R.string.scr_main_splash_text),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                },
                trailingIcon = {
                    IconButton(
                        onClick = onClickCopyKey,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_copy),
                            contentDescription = "\"Copy to clipboard\" Icon"
                        )
                    }
                },
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = AppTheme.colors.onSurface,
                    disabledBorderColor = Color.Transparent,
                    disabledLabelColor = AppTheme.colors.onSurface.copy(alpha = 0.5F)
                )
            )
        }

    }
}
