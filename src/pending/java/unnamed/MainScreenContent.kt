/*
 * Lays out the main connection screen inside a ConstraintLayout scope handed in by the caller.
 * MainScreenContent holds every flag, text, piece of state and callback as constructor values, and
 * its composable invoke places the screen's elements against ten shared references. The connect
 * button is the anchor: the header text and the optional limited or split-tunnel lines hang below
 * it, and the traffic stats sit beside it or above the bottom panel. A bad-connection view is
 * placed differently in each layout mode. compactLayout drops both the status badge and the bottom
 * panel, so elements that would link to the panel link to the parent bottom instead.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.main.MainState

/**
 * Content of the main screen's ConstraintLayout: the top bar, the status badge,
 * the connect button, the status texts, the traffic stats and the bottom panel.
 */
internal class MainScreenContent(
    val recomposeSignal: MutableState<Unit>,
    val layoutScope: ConstraintLayoutScope,
    val showStatusBadge: Boolean,
    val compactLayout: Boolean,
    val smallScreen: Boolean,
    val useIconStyle: Boolean,
    val statusLabel: String,
    val animateEnter: Boolean,
    val startOffset: Float,
    val endOffset: Float,
    val focusProperties: FocusRequester,
    val mainState: MainState,
    val onToggle: () -> Unit,
    val splitTunnelActive: Boolean,
    val isLimited: Boolean,
    val formFactor: FormFactor,
    val tvFocusRequester: FocusRequester,
    val onRetry: () -> Unit,
    val onReconnect: () -> Unit,
    val onReactivate: () -> Unit,
    val onSupport: () -> Unit,
    val headerText: String,
    val onLimitedLinkClick: () -> Unit,
    val onAppsClick: () -> Unit,
    val onConnectClick: () -> Unit,
    val onVpnAction: () -> Unit,
    val tunnelActive: MutableState<Boolean>,
    val showBottomSection: Boolean,
    val onBannerAction: () -> Unit,
    val footerText: String,
    val onExtraAction: () -> Unit
) {


    /**
     * Declared as operator invoke, so a built instance is called like a function inside
     * composition. Each call reads all constructor values afresh, sets up the references and emits
     * the children. Nothing is remembered between calls except what the passed MutableState
     * objects hold.
     */
    @Composable
    operator fun invoke() {
        // Recomposition booster - forces recomposition when state changes
        recomposeSignal.value = Unit

        // Reset ConstraintLayout references for new layout pass
        layoutScope.reset()

        // Determine header height based on device type and screen size
        val headerHeight: Int = when {
            // The branches are checked in order, so TV wins over every other flag. A TV that is
            // also compact still gets 80. On a phone, compactLayout and smallScreen both true
            // gives 64, not 52, because compact is checked first.
            formFactor == FormFactor.TV -> 80 // Larger for TV
            compactLayout -> 64 // Compact for small screens
            smallScreen -> 52 // Slightly compact
            else -> 56 // Standard height
        }

        // Scoping to layoutScope makes createRefs, constrainAs and the parent anchor available.
        // These calls resolve against the caller's ConstraintLayout rather than a new one.
        with(layoutScope) {
            // Ten references are destructured from one createRefs call. All ten exist on every
            // pass, even when the element that would use one is not emitted under the current
            // flags.
            val (topBarRef, statusBadgeRef, connectButtonRef, bottomPanelRef, headerTextRef,
                sentStatRef, receivedStatRef, splitTunnelRef, badConnectionRef, limitedLinkRef) = createRefs()

            // Top bar with the header row
            Box(
                modifier = Modifier.constrainAs(topBarRef) {
                    // The top bar is pinned to the parent top. The status badge and, in one
                    // bad-connection mode, the alert are placed below it.
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                }
            ) {
                // The row's fixed height is headerHeight in dp, with children centred vertically.
                // The header therefore takes the same height whatever its content measures.
                Row(
                    modifier = Modifier
                        .height(headerHeight.dp)
                        .fillMaxWidth(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The header gets its own nested ConstraintLayout filling the row width. Its
                    // internal constraints are independent of the ten outer references.
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .wrapContentHeight()
                    ) {
                        // The arguments are passed positionally, so their order must match
                        // MainHeader's parameter order. Reordering them silently swaps the
                        // same-typed booleans.
                        MainHeader(
                            formFactor,
                            onConnectClick,
                            showStatusBadge,
                            compactLayout,
                            statusLabel,
                            useIconStyle,
                            smallScreen,
                            mainState,
                            onVpnAction
                        )
                    }
                }
            }

            // CENTER block: Connection status badge
            if (showStatusBadge && !compactLayout) {
                // The badge only appears when the status badge is wanted and the layout is not
                // compact. Example: on a small screen it sits 8dp below the top bar with 12dp side
                // padding, otherwise 16dp and 16dp.
                val badgeTopPadding = (if (smallScreen) 8 else 16).dp
                val badgeHorizontalPadding = (if (smallScreen) 12 else 16).dp

                // Both branches centre the badge horizontally. The icon style wraps its width and
                // uses centerHorizontallyTo. The other style links start and end to the parent
                // with the default bias, and it passes false instead of true as the third
                // argument. Both pass an empty click lambda.
                if (useIconStyle) {
                    ToggleBadge(
                        Modifier
                            .padding(start = badgeHorizontalPadding, top = badgeTopPadding, end = badgeHorizontalPadding)
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .constrainAs(statusBadgeRef) {
                                // The badge hangs below the top bar. The non-compact
                                // bad-connection alert anchors to its bottom when the badge is
                                // shown.
                                top.linkTo(topBarRef.bottom)
                                centerHorizontallyTo(parent)
                            },
                        formatStatusLabel(statusLabel),
                        {},
                        true,
                        smallScreen = smallScreen
                    )
                } else {
                    ToggleBadge(
                        Modifier
                            .padding(start = badgeHorizontalPadding, top = badgeTopPadding, end = badgeHorizontalPadding)
                            .wrapContentHeight()
                            .constrainAs(statusBadgeRef) {
                                top.linkTo(topBarRef.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        formatStatusLabel(statusLabel),
                        {},
                        false,
                        smallScreen = smallScreen
                    )
                }
            }

            // Connect button
            ConnectButton(
                Modifier
                    .constrainAs(connectButtonRef) {
                        // The focusRequester comes after constrainAs on the same modifier, so the
                        // button is the target of the focusProperties requester supplied by the
                        // caller.
                        centerTo(parent)
                        // The button is centred in the parent, and the vertical bias then shifts
                        // it. A bias of 0.5 keeps it centred, and lower values move it toward the
                        // top. animateEnter chooses startOffset, otherwise endOffset applies.
                        verticalBias = if (animateEnter) startOffset else endOffset
                    }
                    .focusRequester(focusProperties),
                mainState.vpnTunnelReady && !tunnelActive.value,
                tunnelActive.value && !mainState.badConnect,
                false,
                smallScreen,
                onToggle
            )

            // END block: Bad Connection Alert (if needed)
            if (mainState.badConnect) {
                // The alert goes below the lowest of the status texts
                val anchorRef = when {
                    // Split tunnel is checked before the limited link, so when both lines show,
                    // the alert anchors to the split-tunnel text. With neither, it anchors to the
                    // header text.
                    splitTunnelActive -> splitTunnelRef
                    isLimited -> limitedLinkRef
                    else -> headerTextRef
                }
                // Icon style outside compact mode links the alert between the anchor's bottom and
                // the bottom panel's top. This centres it vertically in that gap, with 4dp extra
                // vertical padding.
                val badConnectionModifier = if (useIconStyle && !compactLayout) {
                    Modifier
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .constrainAs(badConnectionRef) {
                            top.linkTo(anchorRef.bottom)
                            bottom.linkTo(bottomPanelRef.top)
                            centerHorizontallyTo(parent)
                        }
                } else if (compactLayout) {
                    // The compact layout has no bottom panel or badge, so the alert is pinned to
                    // the parent bottom instead.
                    Modifier
                        .padding(horizontal = 16.dp)
                        .constrainAs(badConnectionRef) {
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        }
                } else {
                    // This branch runs only when the layout is not compact. Here statusBadgeRef is
                    // constrained exactly when showStatusBadge is true, so the alert goes under
                    // the badge if shown, otherwise under the top bar.
                    Modifier
                        .padding(horizontal = 16.dp)
                        .constrainAs(badConnectionRef) {
                            top.linkTo(if (showStatusBadge) statusBadgeRef.bottom else topBarRef.bottom)
                            centerHorizontallyTo(parent)
                        }
                }
                // The last argument hands the TV focus requester only on TV form factors and null
                // elsewhere. The rest forward MainState fields and callbacks unchanged, in the
                // callee's positional order.
                BadConnectionView(
                    badConnectionModifier,
                    mainState.keyIsOurs,
                    mainState.reactivateKeyRequired,
                    mainState.hasShortId,
                    mainState.hasConnectionSettings,
                    mainState.multiServerCount,
                    mainState.apiWasAccessible,
                    mainState.connectivityProbeOnly,
                    mainState.keyLikelyBroken,
                    mainState.badConnectRetryCount,
                    onRetry,
                    onReconnect,
                    onReactivate,
                    onSupport,
                    onToggle,
                    compactLayout,
                    if (formFactor == FormFactor.TV) tvFocusRequester else null
                )
            }

            // Status text under the connect button
            Text(
                text = headerText,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = (if (formFactor == FormFactor.TV) 6 else if (smallScreen) 8 else 18).dp)
                    .constrainAs(headerTextRef) {
                        // The header text is always shown under the connect button. Its top
                        // padding is 6dp on TV, then 8dp on small screens, else 18dp, again with
                        // TV checked first.
                        top.linkTo(connectButtonRef.bottom)
                        centerHorizontallyTo(parent)
                    },
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.caption,
            )

            // The limited-link line hangs directly under the header text. Because clickable comes
            // after constrainAs, the whole measured text area responds to onLimitedLinkClick.
            if (isLimited) {
                Text(
                    text = stringResource(R.string.scr_main_vpn_status_limited_link),
                    modifier = Modifier
                        .wrapContentSize()
                        .constrainAs(limitedLinkRef) {
                            top.linkTo(headerTextRef.bottom)
                            centerHorizontallyTo(parent)
                        }
                        .clickable(onClick = onLimitedLinkClick),
                    color = AppTheme.colors.textPrimary,
                    textDecoration = TextDecoration.Underline,
                    style = AppTheme.typography.caption,
                )
            }

            if (splitTunnelActive) {
                // The text is built as a plain prefix, one space, then an underlined segment. Only
                // the second part looks like a link, but the clickable modifier makes the entire
                // text call onAppsClick.
                val appsText = buildAnnotatedString {
                    append(stringResource(R.string.scr_main_for_some) + " ")
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(stringResource(R.string.scr_main_applications))
                    }
                }
                Text(
                    text = appsText,
                    modifier = Modifier
                        .clickable { onAppsClick() }
                        .wrapContentSize()
                        .constrainAs(splitTunnelRef) {
                            // The split-tunnel line also links to the header text's bottom, with
                            // no gap on small screens and 4dp otherwise. It uses a larger body
                            // style on TV.
                            top.linkTo(headerTextRef.bottom, margin = (if (smallScreen) 0 else 4).dp)
                            centerHorizontallyTo(parent)
                        },
                    color = AppTheme.colors.textPrimary,
                    style = if (formFactor == FormFactor.TV) AppTheme.typography.bodyLarge else AppTheme.typography.body,
                )
            }

            // Traffic statistics
            if (showStatusBadge) {
                // These paddings apply only to the row layout below. Example: on a small screen
                // each stat keeps 10dp from its outer edge and 6dp from the panel above, with 6
                // plus 6, so 12dp, between the two stats.
                val statBottomPadding = (if (smallScreen) 6 else 16).dp
                val statOuterPadding = (if (smallScreen) 10 else 16).dp
                // Icon style: each stat takes 20% of the width and sits beside the connect button,
                // 24dp from it, vertically centred on it. Otherwise both stats form a row above
                // the bottom panel, or above the parent bottom in the compact layout.
                if (useIconStyle) {
                    val statGap = 24.dp
                    MainStatLine(
                        modifier = Modifier
                            .padding(end = statGap)
                            .fillMaxWidth(0.2f)
                            .constrainAs(receivedStatRef) {
                                // The received stat sits left of the button, ending at its start
                                // edge. The sent stat mirrors it on the right.
                                end.linkTo(connectButtonRef.start)
                                centerVerticallyTo(connectButtonRef)
                            },
                        icon = R.drawable.ic_download,
                        label = stringResource(R.string.scr_main_traffic_received_name),
                        value = mainState.dataReceived,
                    )
                    MainStatLine(
                        modifier = Modifier
                            .padding(start = statGap)
                            .fillMaxWidth(0.2f)
                            .constrainAs(sentStatRef) {
                                start.linkTo(connectButtonRef.end)
                                centerVerticallyTo(connectButtonRef)
                            },
                        icon = R.drawable.ic_upload,
                        label = stringResource(R.string.scr_main_traffic_sent_name),
                        value = mainState.dataSent,
                    )
                } else {
                    // The two stats link to each other's edges between the parent start and end,
                    // forming a horizontal chain that spreads them across the width.
                    val statGap = 6.dp
                    MainStatLine(
                        modifier = Modifier
                            .padding(start = statOuterPadding, end = statGap, bottom = statBottomPadding)
                            .constrainAs(receivedStatRef) {
                                start.linkTo(parent.start)
                                end.linkTo(sentStatRef.start)
                                // With no bottom panel in the compact layout, the row rests on the
                                // parent bottom. Otherwise it rests on the panel's top.
                                bottom.linkTo(if (compactLayout) parent.bottom else bottomPanelRef.top)
                            },
                        icon = R.drawable.ic_download,
                        label = stringResource(R.string.scr_main_traffic_received_name),
                        value = mainState.dataReceived,
                        smallScreen = smallScreen,
                    )
                    MainStatLine(
                        modifier = Modifier
                            .padding(start = statGap, end = statOuterPadding, bottom = statBottomPadding)
                            .constrainAs(sentStatRef) {
                                start.linkTo(receivedStatRef.end)
                                end.linkTo(parent.end)
                                bottom.linkTo(if (compactLayout) parent.bottom else bottomPanelRef.top)
                            },
                        icon = R.drawable.ic_upload,
                        label = stringResource(R.string.scr_main_traffic_sent_name),
                        value = mainState.dataSent,
                        smallScreen = smallScreen,
                    )
                }
            }

            // Bottom panel with the footer and the optional banner
            if (!compactLayout) {
                // The panel is emitted only outside the compact layout. Every constraint that
                // names bottomPanelRef is on a path guarded by the same condition or chooses the
                // parent bottom instead.
                val cornerRadius = 16.dp
                // It wraps its width in icon style and fills the width otherwise. Clipping before
                // the background gives the rectangular fill 16dp rounded top corners while the
                // bottom stays square.
                Box(
                    modifier = (if (useIconStyle) Modifier.wrapContentWidth() else Modifier.fillMaxWidth(1f))
                        .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
                        .background(AppTheme.colors.panelBackground, RectangleShape)
                        .constrainAs(bottomPanelRef) {
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        },
                ) {
                    // The Column stacks the footer box and, when enabled, the action banner. The
                    // panel's height therefore grows when showBottomSection is true.
                    Column {
                        Box {
                            FooterContainer {
                                MainFooter(
                                    mainState,
                                    useIconStyle,
                                    smallScreen,
                                    formFactor,
                                    showBottomSection,
                                    onExtraAction
                                )
                            }
                            // As a later child of the Box, this text is drawn over the footer,
                            // aligned top end, 30dp from the edge. Its panel-coloured background,
                            // padded 2dp each side, covers whatever the footer draws beneath it.
                            Text(
                                text = footerText,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = (if (formFactor == FormFactor.TV) 5 else 9).dp, end = 30.dp)
                                    .background(AppTheme.colors.panelBackground, RectangleShape)
                                    .padding(horizontal = 2.dp),
                                color = if (useIconStyle) {
                                    // Icon style draws the footer text at half opacity of the
                                    // secondary colour. The other style uses the colour as is.
                                    AppTheme.colors.textSecondary.copy(alpha = 0.5f)
                                } else {
                                    AppTheme.colors.textSecondary
                                },
                                fontSize = 12.sp,
                            )
                        }
                        // The banner shows when showBottomSection is true, the same flag
                        // MainFooter receives. Its side padding is 12dp on small screens,
                        // otherwise 16dp, with 12dp below.
                        if (showBottomSection) {
                            ActionBanner(
                                onBannerAction,
                                Modifier.padding(
                                    start = (if (smallScreen) 12 else 16).dp,
                                    end = (if (smallScreen) 12 else 16).dp,
                                    bottom = 12.dp
                                ),
                                useIconStyle
                            )
                        }
                    }
                }
            }
        }
    }
}
