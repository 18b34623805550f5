/*
 * Draws the phone layout of the main VPN screen in a single ConstraintLayout, using only the given
 * ip string and MainState. A toolbar sits at the top and the main button is centred. The status
 * text hangs under the button, and a key panel is pinned to the bottom. The IP view and the two
 * traffic counters exist only while state.vpnEnabled is true. Each user action goes straight to
 * one of the passed callbacks, and the function keeps no remembered state of its own, so every
 * change has to come back in through its parameters.
 */
package com.sybeto.vpn.ui.screen.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.component.AppIconButton
import com.sybeto.vpn.ui.screen.main.MainState
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.navBarSize
import com.sybeto.vpn.utils.ext.statusBarSize
import com.sybeto.vpn.utils.ext.toDp

/**
 * Each click callback is passed to exactly one child without wrapping: menu, share, main button,
 * IP view and copy icon.
 */
@Composable
fun MainContentPhone(
    ip: String,
    state: MainState,
    onClickIp: () -> Unit,
    onClickMain: () -> Unit,
    onClickMenu: () -> Unit,
    onClickShare: () -> Unit,
    onClickCopyKey: () -> Unit,
) {
    // A true vpnEnabled picks the enabled status string, and false picks the disabled one; this is
    // read again on every recomposition.
    val status = if (state.vpnEnabled) {
        stringResource(R.string.scr_main_vpn_status_enabled)
    } else {
        stringResource(R.string.scr_main_vpn_status_disabled)
    }
    // The layout fills the whole screen, so the parent edges used below are the screen edges, and
    // system bar space is added by hand through padding.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // All seven refs are created even while the VPN is off; then ipText, received and sent get
        // no composable and nothing links to them.
        val (toolbar, ipText, button, key, statusText, sent, received) = createRefs()
        // The top padding is statusBarSize() plus 12dp, applied before the fixed 64dp height, so
        // the row's content area stays 64dp tall below that offset.
        Row(
            modifier = Modifier
                .padding(top = statusBarSize() + 12.dp)
                .height(64.dp)
                .constrainAs(toolbar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // With fillToConstraints the row spans from the parent start to the parent
                    // end, which gives the weighted spacers real width to share.
                    width = Dimension.fillToConstraints
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            AppIconButton(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(48.dp),
                R.drawable.ic_menu,
                onClick = onClickMenu,
            )
            // Two spacers of equal weight split the width left over, so the logo stays centred
            // between the two 48dp buttons, each of which has 16dp outer padding.
            Spacer(modifier = Modifier.weight(1.0f))
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.img_logo_small),
                contentDescription = "Logo",
                modifier = Modifier.wrapContentSize(),
            )
            Spacer(modifier = Modifier.weight(1.0f))
            AppIconButton(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(48.dp),
                R.drawable.ic_share,
                onClick = onClickShare,
            )
        }
        // Linking all four sides to the parent centres the button on the screen, and the status
        // text then hangs from its bottom.
        MainButton(
            modifier = Modifier.constrainAs(button) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            enabled = state.vpnEnabled,
            onClick = onClickMain,
        )
        // The IP view is drawn only while the VPN is on. It sits right under the toolbar and spans
        // its full width, less 16dp on each side.
        if (state.vpnEnabled) {
            IpView(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .wrapContentHeight()
                    .constrainAs(ipText) {
                        top.linkTo(toolbar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                ip = ip,
                onClick = onClickIp,
            )
        }
        // wrapContentSize keeps the text only as wide as its string, and the start and end links
        // centre it. The 18dp padding adds a gap under the button.
        Text(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 18.dp)
                .constrainAs(statusText) {
                    top.linkTo(button.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = status,
            style = AppTheme.typography.status,
            color = AppTheme.colors.onBackground,
        )
        // The two traffic views form a horizontal chain, each linked to the other's facing edge.
        // With fillToConstraints they share the width equally. Outer paddings of 16dp plus inner
        // paddings of 8dp each give 16dp at the edges and 16dp between them.
        if (state.vpnEnabled) {
            TrafficView(
                modifier = Modifier
                    .padding(start = 16.dp, end = 8.dp, bottom = 16.dp)
                    .constrainAs(received) {
                        start.linkTo(parent.start)
                        end.linkTo(sent.start)
                        // Their bottom is linked to the key panel's top, so they move up or down
                        // with the panel's height, plus 16dp of bottom padding.
                        bottom.linkTo(key.top)
                        width = Dimension.fillToConstraints
                    },
                trafficIconId = R.drawable.ic_download,
                trafficName = stringResource(R.string.scr_main_traffic_received_name),
                trafficValue = state.dataReceived,
            )
            TrafficView(
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp, bottom = 16.dp)
                    .constrainAs(sent) {
                        start.linkTo(received.end)
                        end.linkTo(parent.end)
                        bottom.linkTo(key.top)
                        width = Dimension.fillToConstraints
                    },
                trafficIconId = R.drawable.ic_upload,
                trafficName = stringResource(R.string.scr_main_traffic_sent_name),
                trafficValue = state.dataSent,
            )
        }
        // clip comes before background so the surface colour follows the rounded top corners; in
        // the reverse order the fill would stay square.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                ))
                .background(
                    color = AppTheme.colors.surface,
                )
                .constrainAs(key) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The panel is anchored only at the bottom, so its height is its content: the
                    // field's 64sp height turned into dp, plus 12dp above, plus 16dp and
                    // navBarSize() below.
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The key is shown in a disabled field; copying is done through the trailing icon
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 12.dp,
                        bottom = 16.dp + navBarSize(),
                    )
                    .height(64.sp.toDp()),
                value = state.key,
                onValueChange = {},
                label = { Text(text = stringResource(R.string.scr_main_key)) },
                singleLine = true,
                readOnly = false,
                enabled = false,
                trailingIcon = {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_copy),
                        contentDescription = stringResource(R.string.clear),
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(40.dp)
                            .clip(CircleShape)
                            .asButton(
                                color = AppTheme.colors.onSurface,
                                false,
                                onClick = onClickCopyKey,
                            )
                            .padding(8.dp),
                        tint = AppTheme.colors.onSurface,
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = AppTheme.colors.onSurface,
                    disabledBorderColor = AppTheme.colors.onSurface.copy(alpha = 0.25f),
                    disabledLabelColor = AppTheme.colors.onSurface,
                ),
                maxLines = 1,
            )
        }
    }
}
