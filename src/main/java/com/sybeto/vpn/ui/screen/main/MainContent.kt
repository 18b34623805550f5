/*
 * Builds the main VPN screen from a MainState snapshot plus one callback per user action, and
 * holds no state of its own. It first derives the status text and three layout flags (isTv,
 * isPhoneLandscape, isWide) from the device type and orientation; these flags decide where each
 * child goes. A single ConstraintLayout places the header, the central button, the status line and
 * the optional IP, bad-connection, traffic and key views. Several of these views anchor to one
 * another, so their show conditions must stay in step. rememberDeviceType and rememberOrientation
 * read the current Configuration and supply the default device type and orientation.
 */
package com.sybeto.vpn.ui.screen.main

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sybeto.vpn.R
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.ui.screen.main.component.BadConnectionView
import com.sybeto.vpn.ui.screen.main.component.IpView
import com.sybeto.vpn.ui.screen.main.component.MainButton
import com.sybeto.vpn.ui.screen.main.component.TrafficView
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.navBarSize
import com.sybeto.vpn.utils.ext.statusBarSize
import com.sybeto.vpn.utils.ext.toDp

@Composable
fun MainContent(
   ip : String,
   state: MainState,
   onClickIp : () -> Unit,
   onClickMain : () -> Unit,
   onClickMenu : () -> Unit,
   onClickShare : () -> Unit,
   onClickCopyKey : () -> Unit,
   onClickHideLoader : () -> Unit,
   onClickSettings : () -> Unit,
   onclickCheckKey : () -> Unit,
   onclickChangeKey : () -> Unit,
   onClickLimited : () -> Unit,
   deviceType: DeviceType = rememberDeviceType(),
   orientation: Orientation = rememberOrientation(),
) {
   // The limited check comes first because it is a narrower case of enabled. With vpnEnabled=true
   // and isLimitedRole=true this gives the limited text. With vpnEnabled=false the text is
   // disabled, whatever isLimitedRole holds.
   val textStatus = if (state.vpnEnabled && state.isLimitedRole) stringResource(R.string.scr_main_vpn_status_limited)
   else if (state.vpnEnabled) stringResource(R.string.scr_main_vpn_status_enabled)
   else stringResource(R.string.scr_main_vpn_status_disabled)
   val isTv = deviceType == DeviceType.TV
   // True only for a PHONE in landscape. A TV is never counted here, even when its orientation
   // reports landscape.
   val isPhoneLandscape = deviceType == DeviceType.PHONE && orientation == Orientation.Landscape
   // Wide covers any TV in either orientation and any landscape device, so a phone in landscape is
   // both wide and isPhoneLandscape. Branches below test isPhoneLandscape first or exclude it
   // where those two layouts must differ.
   val isWide = isTv || orientation == Orientation.Landscape

   ConstraintLayout(
      modifier = Modifier
         .fillMaxSize()
   ) {
      // Nine references are created on every pass, but a reference is only bound when its
      // composable is emitted. Any constraint that links to a reference relies on that view being
      // shown under the same conditions.
      val (
         header,
         ipView,
         mainButton,
         divKey,
         status,
         dataSent,
         dataReceived,
         apps,
         badConView
      ) = createRefs()

      //Header
      Row(
         modifier = Modifier
            .padding(top = statusBarSize() + 12.dp)
            .height(64.dp)
            .constrainAs(header) {
               top.linkTo(parent.top)
               start.linkTo(parent.start)
               end.linkTo(parent.end)
            },
         verticalAlignment = Alignment.CenterVertically,
         horizontalArrangement = Arrangement.Start
      ) {
         // The nested layout lets the menu pin to the start, the share button to the end and the
         // header IP sit centred, all inside the fixed 64dp header row.
         ConstraintLayout(
            modifier = Modifier
               .fillMaxWidth()
               .wrapContentHeight()
         ) {
            val (menu, headerIp, share) = createRefs()

            IconButton(
               modifier = Modifier.constrainAs(menu) {
                  start.linkTo(parent.start)
                  centerVerticallyTo(parent)
               },
               onClick = onClickMenu,
            ) {
               Icon(
                  imageVector = Icons.Filled.Menu,
                  tint = AppTheme.colors.onSurface,
                  contentDescription = null
               )
            }
            // In phone landscape the IP address is shown in the header
            if (state.vpnEnabled && isPhoneLandscape) {
               IpView(
                  modifier = Modifier.constrainAs(headerIp) { centerTo(parent) },
                  ip = ip,
                  onClick = onClickIp,
                  isWide = isWide,
               )
            }
            // The share button is left out on TV, which leaves the header with only the menu icon
            // there.
            if (deviceType != DeviceType.TV) {
               IconButton(
                  modifier = Modifier.constrainAs(share) {
                     end.linkTo(parent.end)
                     centerVerticallyTo(parent)
                  },
                  onClick = onClickShare,
               ) {
                  Icon(
                     imageVector = Icons.Filled.Share,
                     tint = AppTheme.colors.onSurface,
                     contentDescription = null
                  )
               }
            }
         }
      }

      //MainButton
      MainButton(
         modifier = Modifier.constrainAs(mainButton) { centerTo(parent) },
         vpnEnabled = state.vpnEnabled,
         onClick = onClickMain,
      )
      //IP Address
      if (state.vpnEnabled && !isPhoneLandscape) {
         // In wide layouts the IP wraps its width and sticks to the start edge below the header.
         // Otherwise it spans start to end and is centred below the header.
         if (isWide) {
            IpView(
               modifier = Modifier
                  .padding(horizontal = 16.dp)
                  .wrapContentHeight()
                  .wrapContentWidth()
                  .constrainAs(ipView) {
                     top.linkTo(header.bottom)
                     start.linkTo(parent.start)
                  },
               ip = ip,
               onClick = onClickIp,
               isWide = true,
            )
         } else {
            IpView(
               modifier = Modifier
                  .padding(horizontal = 16.dp)
                  .wrapContentHeight()
                  .constrainAs(ipView) {
                     top.linkTo(header.bottom)
                     start.linkTo(parent.start)
                     end.linkTo(parent.end)
                  },
               ip = ip,
               onClick = onClickIp,
               isWide = false,
            )
         }
      }

      //Bad connection view
      // Only for the provider's own keys (keyIsOurs; the older key handling kept it as Settings.vlessAvo).
      val badConnectionShown = state.vpnEnabled && state.badConnect && state.keyIsOurs
      if (badConnectionShown) {
         // Three placements are used. When wide but not phone landscape (for example a TV), it is
         // bottom-centred at 40% width. In phone landscape it sits vertically centred at the end
         // edge. Otherwise it goes under the IP view.
         val badModifier = if (isWide && !isPhoneLandscape) {
            Modifier
               .fillMaxWidth(0.4f)
               .padding(horizontal = 16.dp)
               .constrainAs(badConView) {
                  bottom.linkTo(parent.bottom)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
               }
         } else if (isPhoneLandscape) {
            Modifier
               .padding(horizontal = 16.dp)
               .constrainAs(badConView) {
                  centerVerticallyTo(parent)
                  end.linkTo(parent.end)
               }
         } else {
            Modifier
               .padding(horizontal = 16.dp)
               .constrainAs(badConView) {
                  // ipView is always bound in this branch: badConnectionShown implies vpnEnabled,
                  // and this case means neither wide nor phone landscape, which is exactly when
                  // the non-wide IpView is emitted.
                  top.linkTo(ipView.bottom)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
               }
         }
         // isWideMobile receives isPhoneLandscape, not isWide, so a TV gets the non-mobile
         // variant.
         BadConnectionView(
            modifier = badModifier,
            configRefreshed = state.isConfigRefreshed,
            onClickCheckKey = onclickCheckKey,
            onClickChangeKey = onclickChangeKey,
            isWideMobile = isPhoneLandscape,
         )
      }

      //Status text
      Text(
         modifier = Modifier
            .wrapContentSize()
            .padding(top = 18.dp)
            .constrainAs(status) {
               top.linkTo(mainButton.bottom)
               start.linkTo(parent.start)
               end.linkTo(parent.end)
            },
         text = textStatus,
         color = AppTheme.colors.onBackground,
         style = AppTheme.typography.status
      )

      //For some application text
      if (state.onlySelectedApps) {
         if (state.vpnEnabled) {
            // Only the applications word is underlined; tapping anywhere in the line calls
            // onClickSettings.
            val forSome = buildAnnotatedString {
               append("${stringResource(R.string.scr_main_for_some)} ")
               withStyle(
                  SpanStyle(textDecoration = TextDecoration.Underline)
               ) {
                  append(stringResource(R.string.scr_main_applications))
               }
            }
            Text(
               modifier = Modifier
                  .clickable { onClickSettings() }
                  .wrapContentSize()
                  .constrainAs(apps) {
                     top.linkTo(status.bottom)
                     start.linkTo(parent.start)
                     end.linkTo(parent.end)
                  },
               text = forSome,
               color = AppTheme.colors.onBackground,
               style = AppTheme.typography.bodyLarge
            )
         }
      }

      // The limited-mode link takes the place of the split-tunnel line, which wins when both apply.
      if (state.vpnEnabled && state.isLimitedRole && !state.onlySelectedApps) {
         // This text reuses the apps reference from the split-tunnel line. That is allowed only
         // because the two conditions exclude each other on onlySelectedApps, so the reference is
         // bound at most once per pass.
         Text(
            modifier = Modifier
               .clickable { onClickLimited() }
               .wrapContentSize()
               .constrainAs(apps) {
                  top.linkTo(status.bottom)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
               },
            text = stringResource(R.string.scr_main_vpn_status_limited_link),
            color = AppTheme.colors.onBackground,
            textDecoration = TextDecoration.Underline,
            style = AppTheme.typography.bodyLarge
         )
      }

      //Data received and sent
      if (state.vpnEnabled) {
         // In wide layouts the two traffic views flank the main button at its vertical centre.
         // Each takes 20% of the width, received on the left and sent on the right.
         if (isWide) {
            TrafficView(
               modifier = Modifier
                  .padding(end = 24.dp)
                  .fillMaxWidth(0.2f)
                  .constrainAs(dataReceived) {
                     centerVerticallyTo(mainButton)
                     end.linkTo(mainButton.start)
                  },
               icon = R.drawable.ic_download,
               name = stringResource(R.string.scr_main_traffic_received_name),
               value = state.dataReceived
            )

            TrafficView(
               modifier = Modifier
                  .padding(start = 24.dp)
                  .fillMaxWidth(0.2f)
                  .constrainAs(dataSent) {
                     centerVerticallyTo(mainButton)
                     start.linkTo(mainButton.end)
                  },
               icon = R.drawable.ic_upload,
               name = stringResource(R.string.scr_main_traffic_sent_name),
               value = state.dataSent
            )
         } else {
            // The two views link to each other's edges, forming a horizontal chain from parent
            // start to parent end. Both anchor above divKey, which is always emitted here because
            // not wide means portrait, so the key box's condition holds.
            TrafficView(
               modifier = Modifier
                  .padding(
                     start = 16.dp,
                     end = 8.dp,
                     bottom = 16.dp
                  )
                  .constrainAs(dataReceived) {
                     start.linkTo(parent.start)
                     end.linkTo(dataSent.start)
                     bottom.linkTo(divKey.top)
                  },
               icon = R.drawable.ic_download,
               name = stringResource(R.string.scr_main_traffic_received_name),
               value = state.dataReceived
            )

            TrafficView(
               modifier = Modifier
                  .padding(
                     start = 8.dp,
                     end = 16.dp,
                     bottom = 16.dp
                  )
                  .constrainAs(dataSent) {
                     start.linkTo(dataReceived.end)
                     end.linkTo(parent.end)
                     bottom.linkTo(divKey.top)
                  },
               icon = R.drawable.ic_upload,
               name = stringResource(R.string.scr_main_traffic_sent_name),
               value = state.dataSent
            )
         }
      }
      // Simplifies to "not phone landscape, and either not wide or no bad-connection view". In wide
      // layouts the bad-connection view sits bottom-centre where this box would go, so the box is
      // left out then.
      if ((!isPhoneLandscape && !isWide) || (!badConnectionShown && !isPhoneLandscape)) {
         //Div for key and text key
         Box(
            modifier = Modifier
               .then(if (isWide) Modifier.wrapContentWidth() else Modifier.fillMaxWidth())
               .clip(RoundedCornerShape(16.dp, 16.dp))
               .background(color = AppTheme.colors.surface)
               .constrainAs(divKey) {
                  // The box is pinned to the bottom and centred. In wide layouts it wraps its
                  // content width, and otherwise it fills the width.
                  bottom.linkTo(parent.bottom)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
               },
            contentAlignment = Alignment.TopStart
         ) {
            // The field is disabled with a no-op onValueChange, so it only displays state.key and
            // cannot be edited. The bottom padding uses navBarSize(), and the height is 64.sp
            // passed through toDp.
            OutlinedTextField(
               modifier = Modifier
                  .then(if (isWide) Modifier.wrapContentWidth() else Modifier.fillMaxWidth())
                  .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = navBarSize())
                  .height(64.sp.toDp()),
               value = state.key,
               onValueChange = {},
               enabled = false,
               label = { Text(text = "Key") },
               trailingIcon = if (!isWide) {
                  {
                     // CopyKeyIconButton is called with the copy handler, and its result is
                     // invoked at once with (). The copy icon therefore appears only in non-wide
                     // layouts, where trailingIcon is non-null.
                     CopyKeyIconButton(
                        onClickCopyKey
                     )()
                  }
               } else null,
               singleLine = true,
               maxLines = 1,
               colors = if (isWide) {
                  // Wide layouts hide the border and dim the label to half alpha. Non-wide layouts
                  // draw a quarter-alpha border with a full-colour label.
                  OutlinedTextFieldDefaults.colors(
                     disabledTextColor = AppTheme.colors.onSurface,
                     disabledBorderColor = Color.Transparent,
                     disabledLabelColor = AppTheme.colors.onSurface.copy(alpha = 0.5f)
                  )
               } else {
                  OutlinedTextFieldDefaults.colors(
                     disabledTextColor = AppTheme.colors.onSurface,
                     disabledBorderColor = AppTheme.colors.onSurface.copy(alpha = 0.25f),
                     disabledLabelColor = AppTheme.colors.onSurface
                  )
               }
            )
         }
      }
   }
   //Loader
   if (state.isConnecting) {
      // The loader is emitted after the ConstraintLayout as a sibling in the caller's layout, not
      // inside it. Its clickable modifier turns any tap on the translucent backdrop into
      // onClickHideLoader.
      Box(
         modifier = Modifier
            .fillMaxSize()
            .clickable { onClickHideLoader() }
            .background(Color(0x80000000)),
         contentAlignment = Alignment.Center
      ) {
         CircularProgressIndicator()
      }
   }
}

@Composable
fun rememberDeviceType(): DeviceType {
   val config = LocalConfiguration.current
   // In Kotlin the infix and binds tighter than ==, so uiMode is masked to its type bits before
   // the comparison. For example, a television with night-mode bits set still matches
   // UI_MODE_TYPE_TELEVISION.
   val isTv = config.uiMode and Configuration.UI_MODE_TYPE_MASK ==
      Configuration.UI_MODE_TYPE_TELEVISION
   // Every other UI mode type, such as desk or car, maps to PHONE.
   return if (isTv) DeviceType.TV else DeviceType.PHONE
}

@Composable
fun rememberOrientation(): Orientation {
   val config = LocalConfiguration.current
   val orientation = config.orientation
   // Only ORIENTATION_LANDSCAPE yields Landscape; portrait and undefined orientations both become
   // Portrait.
   return if (orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.Landscape
   else Orientation.Portrait
}
