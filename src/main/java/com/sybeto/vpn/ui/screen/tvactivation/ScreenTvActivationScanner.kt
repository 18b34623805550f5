/*
 * A phone screen that reads a television's activation QR code with the camera and hands each read
 * code to the view model. Camera permission is checked when the screen starts and again on every
 * resume. A grant, whether it comes from the runtime prompt or from one of those checks, both
 * records the permission and turns the scanner on. The view model's state chooses between the
 * permission prompt and the scanner, and its events either navigate or open a Telegram link. While
 * a key is being sent, the camera binding is released and a progress layer covers the scanner.
 */
package com.sybeto.vpn.ui.screen.tvactivation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.alerts.Alerts
import com.sybeto.vpn.ui.component.AppButton
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.screen.Events
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.ext.asButton
import com.sybeto.vpn.utils.ext.isDeviceTv
import com.sybeto.vpn.utils.ext.openAppPermissions
import com.sybeto.vpn.utils.ext.openTelegram
import unnamed.QrCamera

/**
 * The phone's scanner for a TV's activation QR: asks for the camera, reads the code and sends the key. On a
 * television it shows only a notice with a close button.
 */
@Composable
fun ScreenTvActivationScanner(viewModel: TvActivationScannerViewModel = hiltViewModel()) {
    // State is read through the delegate, so each access here and in the callbacks below sees the
    // latest collected value, not a copy taken at composition.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // This is null when the context is not itself an Activity; then settingsDue is always false
    // and onAllow always uses the runtime prompt.
    val activity = context as? Activity
    val global = AppNavigation.global
    // The loader is built from the application context; the SVG decoder is what the .svg assets need.
    val imageLoader = remember(context) {
        ImageLoader.Builder(context.applicationContext).components { add(SvgDecoder.Factory()) }.build()
    }
    // Once the user has refused for good, only the app's settings can grant the camera.
    // Asked afresh at each use: the rationale flag can change without any state change here.
    val settingsDue = {
        activity != null && state.cameraPermissionRequested && !state.cameraPermissionGranted &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
    }
    // This is evaluated during composition only to pick the button label; onAllow evaluates
    // settingsDue again when the user taps.
    val openSettings = settingsDue()
    // This handles the runtime prompt's result. A grant records the permission and enables the
    // scanner, as checkCameraPermission does; a refusal only records it.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.setCameraPermission(granted)
        if (granted) viewModel.enableScanner()
    }
    // The decision is taken before markCameraPermissionRequested, so it reflects the state from
    // before this tap. On the first tap, requested is false, settingsDue is false and the runtime
    // prompt opens. After a permanent refusal, requested is true, the permission is not granted
    // and no rationale is due, so the app's settings page opens.
    val onAllow = {
        val openSettingsNow = settingsDue()
        viewModel.markCameraPermissionRequested()
        // Without an Activity the runtime prompt is used, even when settings are due.
        if (openSettingsNow && activity != null) openAppPermissions(activity) else launcher.launch(Manifest.permission.CAMERA)
    }
    // Runs once when the screen enters composition, so a camera that is already granted starts the
    // scanner without a tap.
    LaunchedEffect(Unit) { checkCameraPermission(context, viewModel) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Coming back from the app's settings may have granted the camera.
    DisposableEffect(lifecycleOwner, context) {
        // Re-reads the grant on each ON_RESUME. The observer is removed in onDispose, so an old
        // owner or context stops calling into the view model.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) checkCameraPermission(context, viewModel)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Navigation events ignore their second value and go straight to the route. The Telegram
    // callback reports back through onTelegramOpened whether or not a link was opened.
    Events.Track(
        viewModel.events,
        onNavigateEvent = { route, _ -> global.navigate(route) },
        onSimpleEvent = { botUrl ->
            // A Telegram bot's QR: its url when Telegram answers from here, blank when it doesn't.
            if (botUrl.isNotBlank()) openTelegram(context, botUrl)
            viewModel.onTelegramOpened()
        },
    )

    // This early return comes after the state, effects and event tracking are set up, so those
    // still run here; only the drawn content is replaced by the notice.
    if (isDeviceTv(context)) {
        UnsupportedTvContent(onClose = { global.popBackStack() })
        return
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
            TvActivationTopBar(stringResource(R.string.tv_activation_scanner_title), onBack = { global.popBackStack() })
            // The scanner appears only once a grant is recorded in state, whether by the entry
            // check, the resume check or the prompt result.
            if (state.cameraPermissionGranted) {
                ScannerContent(state, viewModel::onQrScanned, viewModel::enableScanner, imageLoader)
            } else {
                PermissionContent(openSettings, onAllow, imageLoader)
            }
        }
        // What the scan led to (a QR that is not the TV's, a refused or a finished send), over the scanner.
        Alerts.Draw()
    }
}

/**
 * Shared by the entry check and the resume observer. It records whether the camera is granted
 * right now and, only when it is, enables the scanner.
 */
private fun checkCameraPermission(context: Context, viewModel: TvActivationScannerViewModel) {
    val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    viewModel.setCameraPermission(granted)
    if (granted) viewModel.enableScanner()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TvActivationTopBar(title: String, onBack: () -> Unit) {
    // With zero window insets, the bar adds no padding for the system bars.
    TopAppBar(
        title = { Text(title, color = AppTheme.colors.textPrimary) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(painterResource(R.drawable.ic_back), null, tint = AppTheme.colors.textPrimary)
            }
        },
        windowInsets = androidx.compose.foundation.layout.WindowInsets(0),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.colors.primary),
    )
}

@Composable
private fun ScannerContent(
    state: unnamed.TvActivationState,
    onQrScanned: (String) -> Unit,
    onCameraClick: () -> Unit,
    imageLoader: ImageLoader,
) {
    // Children of this Box are drawn in order, each covering the ones before: the camera preview,
    // the artwork and tint layers, the top gradient, the hint column, the camera button and, while
    // busy, the sending overlay.
    Box(Modifier.fillMaxSize()) {
        // The camera reads codes only while the scanner is on and nothing is being sent.
        CameraPreview(state.scannerEnabled && !state.busy, state.restartCount, onQrScanned, Modifier.fillMaxSize())
        // The artwork is drawn partly transparent, so the live preview beneath stays visible
        // through it.
        Image(painterResource(R.drawable.bg_aktiv_qr), null, Modifier.fillMaxSize().alpha(0.42f))
        Box(Modifier.fillMaxSize().background(Color(0x50000000)))
        Box(Modifier.fillMaxSize().background(Color(0x33FFFFFF)))
        // A gradient across the top 180dp sits behind the hint text and fades to transparent going
        // down.
        Box(
            Modifier.fillMaxWidth().height(180.dp).align(Alignment.TopCenter)
                .background(Brush.verticalGradient(listOf(Color(0x8A000000), Color(0x52000000), Color.Transparent)))
        )
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 14.dp)) {
            Text(stringResource(R.string.tv_activation_scanner_hint), color = Color.White, fontSize = 17.sp, lineHeight = 17.sp)
            Spacer(Modifier.height(12.dp))
            ScannerRequirements()
            Spacer(Modifier.height(56.dp))
            // The corner-frame artwork is inset by 38dp on each side of the column's width.
            Box(Modifier.fillMaxWidth().padding(horizontal = 38.dp), contentAlignment = Alignment.Center) {
                AssetSvg("tvactivation/img_corner_qr.svg", imageLoader, Modifier.fillMaxSize())
            }
        }
        // Tapping the camera button calls enableScanner, the same call a recorded grant makes.
        CameraFab(onCameraClick, Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp), imageLoader)
        if (state.busy) {
            // Drawn last, so it covers the preview and the camera button while the key is sent.
            Box(Modifier.fillMaxSize().background(Color(0x90000000)), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = AppTheme.colors.primary)
                    Spacer(Modifier.height(12.dp))
                    Text(stringResource(R.string.tv_activation_scanner_sending), color = Color.White, fontSize = 14.sp, lineHeight = 14.sp)
                }
            }
        }
    }
}

/** Binds the camera while [scanning]; a new [scanKey] binds it again. Each QR the detector reads goes to [onQrScanned]. */
@Composable
private fun CameraPreview(scanning: Boolean, scanKey: Int, onQrScanned: (String) -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // The PreviewView is created once and kept across re-bindings, so the same view stays in the
    // layout while the camera binding changes.
    val previewView = remember { PreviewView(context).apply { scaleType = PreviewView.ScaleType.FILL_CENTER } }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on scanning, scanKey and the lifecycle owner, and a change to any of
    // them closes the previous binding in onDispose before the effect runs again. For example,
    // when busy turns true, scanning goes false, so the binding is closed and no new one is made.
    // When busy clears, a new binding is made. Bumping scanKey while scanning is true closes the
    // binding and binds again.
    DisposableEffect(scanning, scanKey, lifecycleOwner) {
        val binding = if (scanning) QrCamera.bind(onQrScanned) else null
        onDispose { binding?.close() }
    }
    // The factory returns the remembered view, so recompositions keep the same PreviewView
    // instance.
    AndroidView(factory = { previewView }, modifier = modifier)
}

/** One text per line of the requirements; blank lines are dropped. */
@Composable
private fun ScannerRequirements() {
    // Example: "A\n\nB" gives ["A", "B"], because the blank middle line is dropped.
    val lines = stringResource(R.string.tv_activation_scanner_requirements).split("\n").filter { it.isNotBlank() }
    Column(Modifier.clip(RoundedCornerShape(12.dp)).background(Color(0xFFE8E8D3)).padding(horizontal = 12.dp, vertical = 10.dp)) {
        lines.forEachIndexed { index, line ->
            Text(line, color = Color(0xFF636300), fontSize = 14.sp, lineHeight = 16.sp)
            // A 4dp gap goes only between lines, never after the last; in the example above there
            // is exactly one.
            if (index != lines.lastIndex) Spacer(Modifier.height(4.dp))
        }
    }
}

@Composable
private fun CameraFab(onClick: () -> Unit, modifier: Modifier, imageLoader: ImageLoader) {
    // The 64dp size is applied before asButton, so the clickable area matches the icon.
    AssetSvg("tvactivation/img_take_photo.svg", imageLoader, modifier.size(64.dp).asButton(Color.White, onClick = onClick))
}

@Composable
private fun PermissionContent(openSettings: Boolean, onAllow: () -> Unit, imageLoader: ImageLoader) {
    Column(
        Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SpaceBetween plus this 1dp spacer places the camera message in the middle and the allow
        // controls at the bottom. Without the spacer, the message would sit at the top.
        Spacer(Modifier.height(1.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            AssetSvg("tvactivation/img_camera.svg", imageLoader, Modifier.size(98.dp, 84.dp))
            Spacer(Modifier.height(24.dp))
            // The two string resources surround a bold name, and a space is appended only after
            // the first part.
            val message = buildAnnotatedString {
                append(stringResource(R.string.tv_activation_scanner_permission_message_1))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("NovaLink") }
                append(stringResource(R.string.tv_activation_scanner_permission_message_2))
            }
            Text(
                message, Modifier.fillMaxWidth().padding(horizontal = 12.dp), color = AppTheme.colors.onBackground,
                fontSize = 18.sp, lineHeight = 20.sp, textAlign = TextAlign.Center,
            )
        }
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                AssetSvg("tvactivation/img_camera_permis.svg", imageLoader, Modifier.size(20.dp))
                Spacer(Modifier.width(10.dp))
                Text(stringResource(R.string.tv_activation_scanner_camera_required), color = AppTheme.colors.onBackground, fontSize = 16.sp, lineHeight = 18.sp)
            }
            Spacer(Modifier.height(12.dp))
            // The label follows openSettings: the settings wording once the camera has been
            // refused for good, the allow wording otherwise. onAllow makes the matching choice
            // again when the user taps.
            PermissionAllowButton(
                stringResource(if (openSettings) R.string.tv_activation_scanner_open_settings else R.string.tv_activation_scanner_allow),
                onAllow, imageLoader,
            )
        }
    }
}

@Composable
private fun PermissionAllowButton(text: String, onClick: () -> Unit, imageLoader: ImageLoader) {
    // Clip comes before background and asButton, so both the fill and the ripple keep the rounded
    // shape. Padding comes after, so the whole 52dp row responds to taps.
    Row(
        Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(26.dp)).background(AppTheme.colors.primary)
            .asButton(Color.White, onClick = onClick).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AssetSvg("tvactivation/img_check_black.svg", imageLoader, Modifier.size(12.dp, 10.dp))
        Spacer(Modifier.width(8.dp))
        Text(text, color = Color(0xFF0D0D0D), fontSize = 18.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
private fun UnsupportedTvContent(onClose: () -> Unit) {
    Column(
        Modifier.fillMaxSize().background(AppTheme.colors.background).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.tv_activation_scanner_unavailable_on_tv), color = AppTheme.colors.onBackground, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        // The close button calls onClose, which the screen wires to pop the back stack.
        AppButton(Modifier.fillMaxWidth().height(44.dp), text = stringResource(R.string.tv_activation_scanner_close), onClick = onClose)
    }
}

/** An .svg from the app's assets, drawn through the SVG-capable [imageLoader]. */
@Composable
private fun AssetSvg(path: String, imageLoader: ImageLoader, modifier: Modifier) {
    AsyncImage(model = "file:///android_asset/$path", contentDescription = null, imageLoader = imageLoader, modifier = modifier)
}
