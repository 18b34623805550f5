/*
 * Builds the settings screen in Compose and keeps its choices in step with the values stored
 * through UserSettingsHelper. ScreenSettings reads each stored value once into remembered state
 * and passes it down to ProxySettingsBlock. It writes every change back through callbacks that
 * update the state and save it straight away. A battery card, a bottom sheet and an ON_RESUME
 * observer work together: the observer re-reads the exemption status after the user returns from
 * the settings screen that the sheet launched. The file ends with small top-level helpers for
 * package-name normalization, sorting, packed-long comparison and debug strings.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sybeto.vpn.R
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.menu.AppMenu
import com.sybeto.vpn.ui.menu.MenuListenerWrapper
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.ui.screen.settings.AppInfo
import android.widget.Toast
import java.lang.ref.WeakReference
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.UserSettingsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.math.min
import kotlin.math.sign

/**
 * Each of these constants fills every dimension of a 1D to 4D animation vector with positive
 * infinity; the next group below does the same with negative infinity.
 */
val positiveInfinityVector1D = AnimationVector1D(Float.POSITIVE_INFINITY)
val positiveInfinityVector2D = AnimationVector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val positiveInfinityVector3D =
    AnimationVector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val positiveInfinityVector4D = AnimationVector4D(
    Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
    Float.POSITIVE_INFINITY
)
val negativeInfinityVector1D = AnimationVector1D(Float.NEGATIVE_INFINITY)
val negativeInfinityVector2D = AnimationVector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
val negativeInfinityVector3D =
    AnimationVector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
val negativeInfinityVector4D = AnimationVector4D(
    Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
    Float.NEGATIVE_INFINITY
)

/**
 * The third argument is the Animatable visibility threshold, so an animation counts as settled
 * once it is within 0.01 of its target.
 */
fun floatAnimatable(initialValue: Float): Animatable<Float, AnimationVector1D> =
    Animatable(initialValue, Float.VectorConverter, 0.01f)

/**
 * Always draws the card. `visible` only picks the text, the limited string when true and the
 * allowed string when false, and a tap anywhere on the row calls onClick.
 */
@Composable
fun BatteryOptimizationInlineHint(
    visible: Boolean,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface)
    ) {
        // The clickable modifier comes before the padding, so the 12 dp padding is part of the tap
        // area.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(
                    if (visible) R.string.settings_battery_status_limited else R.string.settings_battery_status_allowed
                ),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BatteryOptimizationSheet(
    visible: Boolean,
    title: String,
    text: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Returns before remembering the sheet state, so each time the sheet becomes visible it gets a
    // fresh state.
    if (!visible) return
    // skipPartiallyExpanded opens the sheet fully expanded, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Neither dismissal nor the OK button hides the sheet here; the caller must set `visible` to
    // false in onDismiss and onConfirm.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppTheme.colors.dialog,
        contentColor = AppTheme.colors.onDialog,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(title)
            Spacer(Modifier.height(8.dp))
            Text(text)
            Spacer(Modifier.height(16.dp))
            Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(android.R.string.ok))
            }
        }
    }
}

/**
 * Shows the switch, then, while it is on, a picker for installed apps. The parent owns the
 * selection: this block reports every change through onSelectionChange and keeps only a local
 * package-to-checked map for display. blockedApps must already hold normalized names, because
 * selected packages are normalized before they are looked up in it.
 */
@Composable
fun ProxySettingsBlock(
    enabled: Boolean,
    selectedApps: List<String>,
    blockedApps: Set<String>,
    excludeBlocked: Boolean,
    onToggleChange: (Boolean) -> Unit,
    onSelectionChange: (List<String>) -> Unit,
) {
    val context = LocalContext.current
    val pm = context.packageManager
    val installedApps = remember { mutableStateOf<List<AppInfo>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    // Keyed on Unit, so the package list loads once each time the block enters composition. The
    // query runs on the IO dispatcher, and the spinner shows until it finishes.
    LaunchedEffect(Unit) {
        installedApps.value = withContext(Dispatchers.IO) {
            // The app's own package is left out, so it can never be selected.
            pm.getInstalledApplications(0)
                .filter { it.packageName != context.packageName }
                .map { AppInfo(name = pm.getApplicationLabel(it).toString(), packageName = it.packageName) }
        }
        isLoading.value = false
    }

    val searchQuery = remember { mutableStateOf("") }
    val searchByName = remember { mutableStateOf(true) }
    // Package name -> checked
    val selectionMap = remember { mutableStateOf(emptyMap<String, Boolean>()) }

    // The current selection without blocked packages, when those are excluded.
    val allowedApps = selectedApps.filter { pkg -> !excludeBlocked || !blockedApps.contains(normalizePackageName(pkg)) }

    // Keyed on the installed list and the blocking inputs but not on selectedApps. Ticking a box
    // therefore does not re-sort the list under the user; the selected-first order is only
    // refreshed when the list loads or the blocking changes.
    val selectedNormalized = remember(installedApps.value, blockedApps, excludeBlocked) {
        mutableStateOf(allowedApps.toSet())
    }

    // The map is rebuilt from the installed list, so a saved package that is not installed gets no
    // entry. It drops out of the next list that a checkbox reports.
    LaunchedEffect(installedApps.value, selectedApps, blockedApps, excludeBlocked) {
        selectionMap.value = installedApps.value.associate { it.packageName to allowedApps.contains(it.packageName) }
        // This prunes blocked packages from the stored selection. For example, selectedApps [a, b]
        // with b blocked and excludeBlocked true gives allowedApps [a]; the sizes differ, so [a]
        // is reported back and saved.
        if (allowedApps.size != selectedApps.size) onSelectionChange(allowedApps)
    }

    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.settings_only_selected_apps),
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodyLarge
            )
            // onToggleChange runs first, so the parent has stored the new switch state before the
            // selection is re-sent.
            Switch(
                checked = enabled,
                onCheckedChange = { checked ->
                    onToggleChange(checked)
                    if (checked) {
                        // Turning the switch on re-sends the current selection. Turning it off
                        // leaves the stored selection untouched.
                        selectionMap.value = allowedApps.associateWith { true }
                        onSelectionChange(allowedApps)
                    }
                },
            )
        }

        // The picker is composed only while the switch is on; turning it off hides it but leaves
        // the stored selection as it is.
        if (enabled) {
            if (isLoading.value) {
                Box(
                    modifier = Modifier.fillMaxWidth().height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // IntrinsicSize.Min with fillMaxHeight gives both mode tabs the height of the
                // taller one when their labels wrap differently.
                Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(IntrinsicSize.Min)) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clickable { searchByName.value = true }
                            .background(
                                if (searchByName.value) AppTheme.colors.primary else AppTheme.colors.surface,
                                RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        AutoSizeText(
                            stringResource(R.string.settings_search_by_name),
                            MaterialTheme.typography.bodyMedium,
                            if (searchByName.value) AppTheme.colors.onPrimary else AppTheme.colors.textSecondary,
                            Modifier.fillMaxWidth(),
                            9f
                        )
                    }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clickable { searchByName.value = false }
                            .background(
                                if (!searchByName.value) AppTheme.colors.primary else AppTheme.colors.surface,
                                RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        AutoSizeText(
                            stringResource(R.string.settings_select_from_list),
                            MaterialTheme.typography.bodyMedium,
                            if (!searchByName.value) AppTheme.colors.onPrimary else AppTheme.colors.textSecondary,
                            Modifier.fillMaxWidth(),
                            9f
                        )
                    }
                }
                Spacer(Modifier.height(8.dp))

                // The query field exists only in name mode. The query survives a switch to list
                // mode, but it is ignored there.
                if (searchByName.value) {
                    OutlinedTextField(
                        value = searchQuery.value,
                        onValueChange = { searchQuery.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.settings_search_by_name)) },
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = AppTheme.colors.textPrimary,
                            unfocusedTextColor = AppTheme.colors.textPrimary,
                            cursorColor = AppTheme.colors.primary,
                            focusedBorderColor = AppTheme.colors.primary,
                            unfocusedBorderColor = AppTheme.colors.outline,
                            focusedLabelColor = AppTheme.colors.primary,
                            unfocusedLabelColor = AppTheme.colors.outline,
                        )
                    )
                    Spacer(Modifier.height(8.dp))
                }

                // An empty query shows every installed app; otherwise an app matches when the
                // query is a case-insensitive substring of its label or its package name.
                val visibleApps = if (searchByName.value) {
                    if (searchQuery.value.isEmpty()) {
                        installedApps.value
                    } else {
                        installedApps.value.filter {
                            it.name.contains(searchQuery.value, ignoreCase = true) ||
                                it.packageName.contains(searchQuery.value, ignoreCase = true)
                        }
                    }
                } else {
                    installedApps.value
                }

                // The sort keys on the remembered selection snapshot, not on selectionMap, so the
                // order changes only when that snapshot or the visible set changes.
                val groupedApps = remember(visibleApps, selectedNormalized.value) {
                    sortSelectedFirst(visibleApps, selectedNormalized.value)
                }

                // filteredApps drives only the select-all row. The list below still shows blocked
                // apps, but disabled.
                val filteredApps = remember(groupedApps, excludeBlocked, blockedApps) {
                    groupedApps.filter { !(excludeBlocked && blockedApps.contains(normalizePackageName(it.packageName))) }
                }

                // An empty filtered list counts as not all selected, and the checkbox is disabled,
                // so select-all can never act on nothing.
                val allSelected = filteredApps.isNotEmpty() &&
                    filteredApps.all { selectionMap.value[it.packageName] == true }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.settings_select_all),
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodyLarge
                    )
                    // Only the apps now filtered are changed. If a query matches two apps,
                    // select-all ticks or clears those two and keeps every other entry in the map.
                    // The reported list is every key whose value is true.
                    Checkbox(
                        checked = allSelected,
                        onCheckedChange = { checked ->
                            selectionMap.value = selectionMap.value + filteredApps.associate { it.packageName to checked }
                            onSelectionChange(selectionMap.value.filterValues { it }.keys.toList())
                        },
                        enabled = filteredApps.isNotEmpty()
                    )
                }

                // Every row's checkbox reports the whole checked set again rather than a delta, so
                // the parent always receives the full selection.
                LazyColumn {
                    items(groupedApps) { app ->
                        val isDisabled = excludeBlocked && blockedApps.contains(normalizePackageName(app.packageName))
                        // A missing map entry reads as unchecked. That covers the state before the
                        // effect above has filled the map.
                        val isChecked = selectionMap.value[app.packageName] == true
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(app.name, modifier = Modifier.weight(1f))
                            // A blocked row always shows unchecked and cannot be toggled while
                            // excludeBlocked is on, even if its map entry is true.
                            Checkbox(
                                checked = isChecked && !isDisabled,
                                onCheckedChange = { checked ->
                                    selectionMap.value = selectionMap.value + (app.packageName to checked)
                                    onSelectionChange(selectionMap.value.filterValues { it }.keys.toList())
                                },
                                enabled = !isDisabled
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Top-level settings screen. It must be hosted in MainActivity, because the `as` cast throws
 * otherwise. It registers itself as the menu listener and routes both the system back gesture and
 * the toolbar arrow through one handler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenSettings() {
    val context = LocalContext.current
    val activity = LocalActivity.current as MainActivity
    val navController = AppNavigation.global
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val drawerState = AppMenu.drawer
    val scope = AppMenu.coroutineScope
    val currentRoute = navController.currentBackStackEntryAsState()
    // Stored values are read once when the screen is first composed; later changes flow only
    // through the callbacks below.
    val selectedAppsState = remember { mutableStateOf(UserSettingsHelper.getEnabledApps(context)) }
    val proxyWhitelistEnabled = remember { mutableStateOf(UserSettingsHelper.getOnlySelectedApps(context)) }
    val keyIsOurs = Settings.keyIsOurs
    val ruBypassEnabled = remember { mutableStateOf(UserSettingsHelper.getRuBypassEnabled(context)) }
    val showBatteryHelp = remember { mutableStateOf(false) }
    // Starts from the current exemption status; the observer below refreshes it on every
    // ON_RESUME, for example after the user comes back from a battery settings screen.
    val batteryIgnored = remember { mutableStateOf(isIgnoringBatteryOptimizations(context)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and onDispose removes the
    // old one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                batteryIgnored.value = isIgnoringBatteryOptimizations(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Manufacturers from the list always get the hint
    val showBatteryWarning = remember(batteryIgnored.value) {
        // Recomputed only when batteryIgnored changes. A suppressed policy hides the hint
        // outright. Otherwise the manufacturer string is lowercased with Locale.ROOT and must
        // equal a list entry exactly, so mixed case still matches but a longer name does not.
        if (BatteryHintPolicy.isSuppressed()) {
            false
        } else {
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
            listOf("samsung", "xiaomi", "huawei", "honor", "oppo", "vivo", "oneplus", "realme")
                .contains(manufacturer) || !batteryIgnored.value
        }
    }

    // Remembered without keys, so the saved list is read once per screen visit. Normalizing into a
    // set makes entries that differ only in case or surrounding spaces collapse into one.
    val ruBannedNormalized = remember {
        (KnownPackageNames.appPackages + UserSettingsHelper.getRuBannedApps(context)).map(::normalizePackageName).toSet()
    }

    // This only turns the switch state off in memory and does not save it. For example, if
    // keyIsOurs is false and the stored value is true, the switch starts on and is cleared on the
    // first effect run.
    LaunchedEffect(keyIsOurs, ruBypassEnabled.value, ruBannedNormalized.size) {
        if (ruBypassEnabled.value && (!keyIsOurs || ruBannedNormalized.isEmpty())) {
            ruBypassEnabled.value = false
        }
    }

    // Rebuilt when the route changes. The fourteen callbacks all close the drawer except two that
    // do nothing; the first passes the close function by reference.
    val menuActions = remember(scope, drawerState, navController, currentRoute.value) {
        MenuListenerWrapper(
            scope,
            drawerState::close,
            { drawerState.close() },
            { drawerState.close() },
            { drawerState.close() },
            { },
            { },
            { drawerState.close() },
            { drawerState.close() },
            { drawerState.close() },
            { drawerState.close() },
            { drawerState.close() },
            { drawerState.close() },
            { drawerState.close() },
            { drawerState.close() },
        )
    }
    // Published after every successful composition. Being weak, the reference does not by itself
    // keep the listener alive; the remembered value holds it while the screen is composed.
    SideEffect { AppMenu.listener = WeakReference(menuActions) }

    // The lambda checks the drawer when it runs. If the drawer is open, back closes it on the menu
    // scope; otherwise it pops the navigation back stack.
    val onBack: () -> Unit = remember(drawerState.currentValue, scope, navController, backDispatcher) {
        {
            if (drawerState.currentValue == DrawerValue.Open) {
                scope.launch { drawerState.close() }
            } else {
                navController.popBackStack()
            }
        }
    }
    // Always enabled, so the system back gesture takes the same path as the toolbar arrow.
    BackHandler(enabled = true) { onBack() }

    // Zero content insets mean only the Scaffold padding from the top bar is applied to the
    // column.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_settings)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        contentWindowInsets = WindowInsets(0)
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Both callbacks update the in-memory state first and then save it, so the next
            // composition already sees the new value.
            ProxySettingsBlock(
                enabled = proxyWhitelistEnabled.value,
                selectedApps = selectedAppsState.value,
                blockedApps = ruBannedNormalized,
                excludeBlocked = ruBypassEnabled.value,
                onToggleChange = {
                    proxyWhitelistEnabled.value = it
                    UserSettingsHelper.saveOnlySelectedApps(context, it)
                },
                onSelectionChange = {
                    selectedAppsState.value = it
                    UserSettingsHelper.saveEnabledApps(context, it)
                },
            )
            BatteryOptimizationInlineHint(
                visible = showBatteryWarning,
                onClick = { showBatteryHelp.value = true }
            )

            // The ruBypassEnabled row is composed only when the key is ours; its switch saves each
            // change immediately.
            if (keyIsOurs) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                        Text(
                            text = stringResource(R.string.settings_ru_bypass),
                            style = AppTheme.typography.bodyLarge,
                            color = AppTheme.colors.textPrimary
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = stringResource(R.string.settings_ru_bypass_description),
                            color = AppTheme.colors.textSecondary
                        )
                    }
                    Switch(
                        checked = ruBypassEnabled.value,
                        onCheckedChange = { newValue ->
                            ruBypassEnabled.value = newValue
                            UserSettingsHelper.saveRuBypassEnabled(context, newValue)
                        }
                    )
                }
            }
        }
    }

    // The title follows the exemption status at the time of composition, so it matches the inline
    // card's text.
    val title = if (batteryIgnored.value) {
        context.getString(R.string.settings_battery_status_allowed)
    } else {
        context.getString(R.string.settings_battery_status_limited)
    }
    val text = batteryHelpText(context)
    BatteryOptimizationSheet(
        visible = showBatteryHelp.value,
        title = title,
        text = text,
        onDismiss = {
            showBatteryHelp.value = false
            batteryIgnored.value = isIgnoringBatteryOptimizations(context)
        },
        onConfirm = {
            showBatteryHelp.value = false
            // Not yet exempt: the system request dialog first, else the vendor's battery screen.
            val opened = if (!batteryIgnored.value) {
                // When not yet exempt, the system request intent is tried first. If
                // getSystemWhitelistIntent returns null, or anything inside throws,
                // openBatterySettings is used instead, and its Boolean result becomes `opened`.
                runCatching { BatteryWhitelist.getSystemWhitelistIntent(activity)?.let { activity.startActivity(it); true } ?: BatteryWhitelist.openBatterySettings(activity) }
                    .getOrElse { BatteryWhitelist.openBatterySettings(activity) }
            } else {
                // Already exempt: the request dialog is skipped and the battery settings screen is
                // opened directly.
                BatteryWhitelist.openBatterySettings(activity)
            }
            if (!opened) Toast.makeText(context, R.string.settings_battery_open_failed, Toast.LENGTH_SHORT).show()
            batteryIgnored.value = isIgnoringBatteryOptimizations(context)
        }
    )
}

/**
 * A missing PowerManager counts as not exempt. That makes the inline card show the limited text
 * and, unless suppressed, turns the warning on.
 */
private fun isIgnoringBatteryOptimizations(context: Context): Boolean {
    val powerManager = context.getSystemService(PowerManager::class.java)
    // isIgnoringBatteryOptimizations is checked for this app's own package only.
    return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}

/**
 * The first matching branch wins. The two BatteryWhitelist device checks and the case-insensitive
 * manufacturer comparisons each pick their own help string, and anything else gets the default
 * text.
 */
private fun batteryHelpText(context: Context): String {
    if (BatteryWhitelist.isXiaomiDevice()) {
        return context.getString(R.string.settings_battery_help_xiaomi)
    }
    val manufacturer = Build.MANUFACTURER
    return when {
        manufacturer.equals("Huawei", ignoreCase = true) || manufacturer.equals("Honor", ignoreCase = true) ->
            context.getString(R.string.settings_battery_help_huawei)
        BatteryWhitelist.isOppoDevice() -> context.getString(R.string.settings_battery_help_oppo)
        manufacturer.equals("Samsung", ignoreCase = true) -> context.getString(R.string.settings_battery_help_samsung)
        else -> context.getString(R.string.settings_battery_help_default)
    }
}

// Sorted by label; apps whose package is in initiallySelectedPackages come first
private fun sortSelectedFirst(
    apps: List<AppInfo>,
    initiallySelectedPackages: Set<String>,
): List<AppInfo> {
    // Both sides are trimmed and lowercased, so a selection entry with different case or spacing
    // still matches its app.
    val selectedSet = initiallySelectedPackages.map { it.trim().lowercase(Locale.ROOT) }.toSet()
    // sortedBy compares labels as plain Strings, so uppercase letters sort before lowercase, and
    // partition keeps that order within each group. For example, A, b (selected) and c give [b, A,
    // c].
    val (selected, unselected) = apps.sortedBy { it.name }.partition {
        selectedSet.contains(it.packageName.trim().lowercase(Locale.ROOT))
    }
    return selected + unselected
}

// Low bit wins first, then the float in the high 32 bits, then the second bit while both floats are non-negative
fun comparePacked(first: Long, second: Long): Int {
    // Rule one: if only one value has bit 0 set, that value sorts first, whatever its float holds.
    val firstHasLowBit = hasLowBit(first)
    if (firstHasLowBit != hasLowBit(second)) {
        return if (firstHasLowBit) -1 else 1
    }
    // The result is -1, 0 or 1 from the float difference. A NaN difference gives sign NaN, which
    // toInt turns into 0.
    val result = sign(unpackFloat(first) - unpackFloat(second)).toInt()
    // The float result stands only when either float is negative or both values agree on bit 1.
    // For example, floats 3.0 and 1.0 where only the first has bit 1 set return -1, even though
    // the float difference is positive.
    if (min(unpackFloat(first), unpackFloat(second)) < 0f || hasSecondBit(first) == hasSecondBit(second)) {
        return result
    }
    return if (hasSecondBit(first)) -1 else 1
}

/**
 * Only the high 32 bits are reinterpreted as float bits; the low word, which holds the flag bits,
 * is ignored.
 */
fun unpackFloat(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

/**
 * Uses the identity hash, so an overridden hashCode on the value has no effect on the result.
 */
fun identityHex(value: Any): String = Integer.toHexString(System.identityHashCode(value))

/**
 * Tests bit 1, value 2; hasLowBit below tests bit 0, value 1.
 */
fun hasSecondBit(packed: Long): Boolean = (packed and 2L) != 0L

fun hasLowBit(packed: Long): Boolean = (packed and 1L) != 0L

/**
 * Every comparison against a blocked-package set goes through this, so such sets must hold names
 * in this same form.
 */
fun normalizePackageName(packageName: String): String = packageName.trim().lowercase(Locale.ROOT)

/**
 * A continuation's toString plus the identity hash. If toString throws, the class name is used
 * instead.
 */
fun continuationDebugString(continuation: Continuation<*>): String {
    // The fallback uses only the class name and the identity hash, neither of which calls
    // toString, so it cannot hit the same failure again.
    return runCatching { "$continuation@${identityHex(continuation)}" }
        .getOrElse { continuation.javaClass.name + "@" + identityHex(continuation) }
}
