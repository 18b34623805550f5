/*
 * Shows a diagnostics screen that re-reads the file log and the generated configuration every two
 * seconds, and lets the user share or copy either one. ScreenDiagnostic keeps its state in
 * remembered MutableStates. A background loop writes those states, and the cards, share button and
 * copy buttons read them when the screen recomposes. A switch saves the logging preference through
 * UserSettingsHelper whenever its state changes. VerticalScrollbar draws a thumb from the same
 * ScrollState as the scrolling column, and the companion's shareText passes the current log text
 * to the system share chooser.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.UserSettingsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.hilt.navigation.compose.hiltViewModel
import com.sybeto.vpn.ui.screen.main.MainViewModel
import kotlin.math.roundToInt

/**
 * ScreenDiagnostic uses this class only through its companion's shareText. Subclasses supply the
 * two abstract logging methods.
 */
abstract class DiagnosticComposables {

    abstract fun log(priority: Int, message: String)
    abstract fun logFormatted(priority: Int, message: String, vararg args: Any)

    companion object {
        // Styleable attribute sets used when parsing vector drawables
        @JvmField
        val VECTOR_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight
        )

        // @JvmField turns each of these arrays into a public static field for Java callers instead
        // of a getter. The arrays themselves are mutable, so writing into one changes it for every
        // reader.
        @JvmField
        val GROUP_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField
        val PATH_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType
        )

        @JvmField
        val CLIP_PATH_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType)

        @JvmField
        val ANIMATED_VECTOR_ATTRS = intArrayOf(android.R.attr.drawable)

        @JvmField
        val TARGET_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.animation)

        // Reads text.value once, when called, so the shared text is whatever the log held at that
        // moment, not later updates.
        fun shareText(
            context: Context,
            text: MutableState<String>,
        ) {
            val sendIntent: Intent = Intent().apply {
                // ACTION_SEND carrying EXTRA_TEXT with type text/plain lets the chooser list apps
                // that accept plain text.
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text.value)
                type = "text/plain"
            }

            // The chooser is titled with di_share_action and makes the user pick a target app
            // rather than using a default.
            val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.di_share_action))
            context .startActivity(shareIntent)
        }
    }

}

/**
 * Builds the whole screen from remembered state. The MainViewModel defaults to the Hilt-provided
 * instance and is only asked for its generated config inside the polling loop.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenDiagnostic(model: MainViewModel = hiltViewModel()){
    val context = LocalContext.current
    // This is null when no back-dispatcher owner exists; the back button then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val clipboard: ClipboardManager = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    // Shows the download_logs text until the first poll replaces it.
    val logData = remember {
        mutableStateOf(
            context.getString(
                R.string.download_logs
            )
        )
    }
    // Holds an empty string when FileLogger.path() returns null, so the saved-path line still
    // formats.
    val logPath = remember { mutableStateOf(FileLogger.path()?:"") }
    val finalConfig = remember { mutableStateOf(context.getString(R.string.di_final_config_empty)) }

    // The polling loop checks this before each round. The loop also stops when scope is cancelled,
    // which rememberCoroutineScope does once the screen leaves composition.
    val currentFragmentValues =remember {
        mutableStateOf(true)
    }
    // The initial switch state is read from stored settings only once per composition entry.
    val loggingEnabled = remember { mutableStateOf(UserSettingsHelper.getLoggingEnabled(context))}

    // Runs on the first composition and again on every change of the switch. At start it therefore
    // writes back the value it just read.
    LaunchedEffect (loggingEnabled.value) {
        UserSettingsHelper.setLoggingEnabled(context, loggingEnabled.value)
    }

    // The Unit key starts the loop once per entry into composition. The work runs on
    // Dispatchers.IO, so file reads and config generation stay off the main thread.
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            while (currentFragmentValues.value) {
                val log = FileLogger.readTail()
                // The header carries the log length; for example, a 5120-character read formats
                // di_final_config_success with 5120.
                var logInfo = context.getString(R.string.di_final_config_success, log.length)
                // An empty read shows the not-found text followed by the log path instead of an
                // empty card.
                if (log.isNotEmpty())
                    logInfo="$logInfo \n\n$log "
                else
                    logInfo =
                        (context.getString(R.string.di_final_config_not_found) +
                                "\n" + (FileLogger.path() ?: ""))
                logData.value = logInfo
                // The path is refreshed every round, so the saved-path line follows FileLogger if
                // its path changes.
                logPath.value = FileLogger.path() ?: ""

                // Update config
                val config = model.getGeneratedConfig()
                // A null config and a config that JSONObject cannot parse both show the not-found
                // text. Valid JSON is re-serialised with two-space indentation, so {"a":1} becomes
                // a multi-line block.
                val parsedConfig = if (config == null) {
                    context.getString(R.string.di_final_config_not_found)
                } else {
                    try {
                        JSONObject(config).toString(2)
                    } catch (e: Exception) {
                        context.getString(R.string.di_final_config_not_found)
                    }
                }
                finalConfig.value = parsedConfig

                // Two seconds pass between rounds. The delay is also the point where cancelling
                // the scope stops the loop.
                delay(2000)
            }
        }
    }

    // Zero content insets and a transparent container leave inset handling to the parent and the
    // background to the Column below.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.logs)) },
                navigationIcon = {
                    IconButton(onClick = { backDispatcher?.onBackPressed() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        val scrollState = rememberScrollState()
        // Stacks the scrolling column and the scrollbar. The scrollbar comes second, so it is
        // drawn over the column's right edge.
        Box(
            Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // verticalScroll measures its child unbounded, so the scroll range is the content
            // height (at least 1200 dp) minus the viewport height. That range is what the
            // scrollbar reflects.
            Column(
                Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
                    .heightIn(min = 1200.dp)
            ) {

                // The label takes the remaining width through weight, which pushes the switch to
                // the end of the row.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = context.getString(R.string.keep_log),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.weight(1f)
                    )

                    // Flipping the switch only changes loggingEnabled; the LaunchedEffect keyed on
                    // that value saves it.
                    Switch(
                        checked = loggingEnabled.value,
                        onCheckedChange = { isOn ->
                            loggingEnabled.value = isOn // update your UI state immediately
                        }
                    )
                }

                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                ){
                    // Reads logPath, so this line recomposes whenever a poll changes the path.
                    Text(
                        text = context.getString(
                            R.string.di_log_is_saved,
                            logPath.value
                        ),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.weight(1f)
                    )
                }
                // LOGCAT CONTENT
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)){
                    Text(
                        text = context.getString(R.string.logs),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.weight(1f)
                    )
                    // Shares logData as it stands at the moment of the tap.
                    IconButton(
                        onClick = {
                            DiagnosticComposables.shareText(context, logData)
                        },
                    ) {
                        Icon(
                            Icons.Filled.Share,
                            contentDescription =  context.getString(R.string.di_share_action)
                        )
                    }
                    IconButton(
                        onClick = {
                            scope.launch(Dispatchers.Main) {
                                // Empty text shows copy_failed instead of placing an empty clip.
                                if (logData.value.isEmpty()) {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.copy_failed),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    // Replaces the clipboard contents with the full log text shown
                                    // in the card below.
                                    clipboard.setText(AnnotatedString(logData.value))
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.copied_to_clipboard),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        },
                    ) {
                        Icon(
                            Icons.Filled.ContentCopy,
                            contentDescription = context.getString(R.string.copied_to_clipboard)
                        )
                    }
                }
                // The log card grows with the log text, which raises the column height and
                // therefore the scroll range the scrollbar reflects.
                Card(
                    shape = MaterialTheme.shapes.medium,
                    colors = CardDefaults.cardColors(
                        containerColor = Color(0xFF000000)
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                    border = BorderStroke(1.dp, Color(0xFF2F3336)),
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        Text(
                            text = logData.value,
                            color = Color.Green
                        )
                    }
                }
                // CONFIG CONTENT
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)){
                    Text(
                        text = context.getString(R.string.copy_confing),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(
                        onClick = {
                            scope.launch(Dispatchers.Main) {
                                // Same empty check as the log copy, applied to the formatted
                                // config.
                                if (finalConfig.value.isEmpty()) {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.copy_failed),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    clipboard.setText(AnnotatedString(finalConfig.value))
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.copied_to_clipboard),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        },
                    ) {
                        Icon(
                            Icons.Filled.ContentCopy,
                            contentDescription = context.getString(R.string.copied_to_clipboard)
                        )
                    }
                }
                Card(
                    shape = MaterialTheme.shapes.medium,
                    colors = CardDefaults.cardColors(
                        containerColor = Color(0xFF000000)
                    ),
                    border = BorderStroke(1.dp, Color(0xFF2F3336)),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        // maxLines set to Int.MAX_VALUE lets the indented JSON show in full
                        // without truncation.
                        Text(
                            text = finalConfig.value,
                            maxLines = Int.MAX_VALUE,
                            color = Color.Green
                        )
                    }
                }
            }
            // Takes the same scrollState as the Column, so the thumb tracks the column's scroll
            // position.
            VerticalScrollbar(scrollState, Modifier.align(Alignment.CenterEnd))
        }
    }

}

/**
 * Draws a track and, when content overflows, a thumb whose height is viewport squared over content
 * height and whose position follows value over maxValue. Example: a 1000 px viewport with maxValue
 * 1500 gives 2500 px of content and a 400 px thumb. At value 750 the fraction is 0.5, so the thumb
 * sits 300 px down.
 */
@Composable
fun VerticalScrollbar(
    scrollState: ScrollState,
    modifier: Modifier,
    width: Dp = 4.dp,
    minThumbHeight: Dp = 24.dp,
    trackColor: Color = Color(0x22000000),
    thumbColor: Color = Color(0x88000000),
    cornerRadius: Dp = 2.dp,
) {
    val density = LocalDensity.current
    // Holds this bar's own measured height in px. It is zero until the first onSizeChanged, so no
    // thumb appears before layout.
    var viewportHeight by remember { mutableStateOf(0) }

    // The bar takes its own height as the scrolled viewport's height, so it has to span that
    // viewport for the thumb math to match.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(width)
            .onSizeChanged { viewportHeight = it.height }
    ) {
        Box(
            Modifier
                .matchParentSize()
                .background(trackColor, RoundedCornerShape(cornerRadius))
        )

        // maxValue is zero when the content fits, and then only the track is drawn.
        val maxValue = scrollState.maxValue
        if (viewportHeight > 0 && maxValue > 0) {
            // Thumb shows the visible share of the content, clamped between the minimum height and the viewport
            val contentHeight = viewportHeight + maxValue
            var thumbHeight = viewportHeight.toFloat() * viewportHeight / contentHeight
            // The minimum is converted with the current density; 24 dp at density 3 is 72 px,
            // which replaces a computed 10 px thumb for very long content.
            val minThumbPx = with(density) { minThumbHeight.toPx() }
            if (thumbHeight < minThumbPx) {
                thumbHeight = minThumbPx
            }
            // Caps the thumb at the track height; for example, a 50 px track with a 72 px minimum
            // ends up with a 50 px thumb.
            if (thumbHeight > viewportHeight) {
                thumbHeight = viewportHeight.toFloat()
            }
            val scrollFraction = scrollState.value.toFloat() / maxValue
            // coerceIn keeps the thumb inside the track even for a fraction outside 0 to 1.
            val thumbOffset = ((viewportHeight - thumbHeight) * scrollFraction)
                .coerceIn(0f, viewportHeight - thumbHeight)
            Box(
                Modifier
                    .offset { IntOffset(0, thumbOffset.roundToInt()) }
                    .width(width)
                    .height(with(density) { thumbHeight.toDp() })
                    .background(thumbColor, RoundedCornerShape(cornerRadius))
            )
        }
    }
}
