/*
 * Builds the settings screen that limits the proxy to chosen installed apps. ScreenSettings reads
 * the saved toggle and app list once, passes them to ProxySettingsBlock as plain values, and takes
 * changes back through two callbacks. Each change is then written to UserSettingsHelper along with
 * a settings-changed flag. ProxySettingsBlock loads installed apps off the main thread through
 * loadInstalledApps and mirrors the selection into a per-package map. Depending on the mode, it
 * lists the selected apps, the search matches or every app.
 */
package com.sybeto.vpn.ui.screen.settings

import android.app.Activity
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.main.MainViewModel
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.UserSettingsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no saved state of its own for the toggle or the selection. The caller must feed the values
 * it receives through onToggleChange and onSelectionChange back in as proxyEnabled and
 * selectedApps, or the switch and rows will not change.
 */
@Composable
fun ProxySettingsBlock(
    proxyEnabled: Boolean,
    selectedApps: List<String>,
    onToggleChange: (Boolean) -> Unit,
    onSelectionChange: (List<String>) -> Unit
) {
    val context = LocalContext.current
    val pm = context.packageManager

    // Stays empty until the load finishes, so the sync effect below has nothing to copy before
    // then.
    var allApps by remember { mutableStateOf<List<AppInfo>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }

    // Keyed on Unit, so the load runs once each time this block enters composition, whether or not
    // the toggle is on.
    LaunchedEffect(Unit) {
        allApps = loadInstalledApps(pm)
        isLoading = false
    }

    var filterText by remember { mutableStateOf("") }
    // Starts in search mode with an empty filter, so the first list shown holds only the apps
    // already selected.
    var searchMode by remember { mutableStateOf(true) }

    // A display copy keyed by package name. Entries are added or overwritten here but never
    // removed.
    val appSelectionMap = remember { mutableStateMapOf<String, Boolean>() }

    // Only packages in allApps get entries. For example, selectedApps [a, c] with allApps [a, b]
    // gives a=true and b=false, and c gets no entry.
    LaunchedEffect(allApps, selectedApps) {
        allApps.forEach { app ->
            appSelectionMap[app.packageName] = selectedApps.contains(app.packageName)
        }
    }

    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.settings_only_selected_apps),
                Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge
            )
            Switch(
                proxyEnabled,
                {
                    // The parent learns of the toggle before any default selection is reported.
                    onToggleChange(it)
                    if (it) {
                        // Until the installed-app list has loaded, the map holds only defaults
                        // added here, so selectedApps is checked as well.
                        val selectedNow = appSelectionMap.filter { e -> e.value }
                        // Preselect a default set of apps when nothing is selected yet
                        if (selectedNow.isEmpty() && selectedApps.isEmpty()) {
                            val defaultApps = listOf(
                                "com.google.android.youtube",
                                "com.google.android.youtube.kids",
                                "com.spotify.music",
                                "com.netflix.mediaclient",
                                "com.instagram.android",
                                "com.facebook.katana",
                                "com.zhiliaoapp.musically",
                                "com.ss.android.ugc.trill",
                                "org.telegram.messenger",
                                "com.twitter.android",

                                "com.netflix.mediaclient",
                                "com.chatgpt.app",
                                "com.lemon.lvoverseas",
                                "com.valvesoftware.android.steam.community",
                                "com.discord",
                                "com.supercell.brawlstars",
                            )
                            // Writing the map directly marks these rows as selected right away,
                            // before the parent's new list comes back through the effect above.
                            defaultApps.forEach { appSelectionMap[it] = true }
                            onSelectionChange(defaultApps)
                        }
                    }
                })
        }

        // When the switch is off, only the switch row is drawn.
        if (proxyEnabled) {
            if (isLoading) {
                Box(
                    Modifier.fillMaxWidth().height(200.dp),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }
            } else {
                Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.Top) {
                    Text(
                        stringResource(R.string.settings_search_by_name),
                        Modifier.weight(1f).fillMaxWidth()
                            .clickable { searchMode = true }
                            .background(if (searchMode) AppTheme.colors.primary else AppTheme.colors.secondary, RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
                            .padding(8.dp)
                        , color = if (searchMode) AppTheme.colors.onPrimary else Color.Black,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )

                    Text(
                        stringResource(R.string.settings_select_from_list),
                        Modifier.weight(1f).fillMaxWidth()
                            .clickable { searchMode = false }
                            .background(if (!searchMode) AppTheme.colors.primary else AppTheme.colors.secondary, RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp))
                            .padding(8.dp)
                        , color = if (!searchMode) AppTheme.colors.onPrimary else Color.Black,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                Spacer(Modifier.height(8.dp))

                if (searchMode) {
                    OutlinedTextField(
                        filterText,
                        { filterText = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.settings_search_hint)) })
                    Spacer(Modifier.height(8.dp))
                }

                // Search mode with a blank field falls back to the selected apps. Text that is
                // typed matches either the label or the package name, ignoring case. List mode
                // shows every loaded app.
                val filtered = if (searchMode) {
                    if (filterText.isEmpty()) allApps.filter { appSelectionMap[it.packageName] == true }
                    else allApps.filter {
                        // For example, "mail" matches a package named com.example.mail even when
                        // its label is "Inbox".
                        it.name.contains(filterText, true) || it.packageName.contains(filterText, true)
                    }
                } else {
                    allApps
                }

                LazyColumn {
                    // Rows are addressed only by position in filtered, with no key, so a new
                    // filter result reuses rows by index.
                    items(filtered.size) { index ->
                        AppItem(
                            app = filtered[index],
                            selectionMap = appSelectionMap,
                            pm = pm,
                            onSelectionChange = onSelectionChange
                        )
                    }
                }
            }
        }
    }
}

/**
 * Runs on the IO dispatcher because querying the package manager and loading labels can block.
 */
suspend fun loadInstalledApps(packageManager: PackageManager): List<AppInfo> =
    withContext(Dispatchers.IO) {
        // Any app whose label fails to load is dropped rather than failing the whole list.
        packageManager.getInstalledApplications(PackageManager.GET_META_DATA).mapNotNull {
            try {
                AppInfo(it.loadLabel(packageManager).toString(), it.packageName)
            } catch (_: Exception) {
                null
            }
        }.sortedBy { it.name }
    }

/**
 * Owns the saved toggle and app list for the screen. It seeds them from UserSettingsHelper, hands
 * them to ProxySettingsBlock, and persists every change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenSettings(onBack: (() -> Unit)? = null, viewModel: MainViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Null when the context is not an Activity. The navigation icon receives it either way.
    val activity = context as? Activity

    // Read from storage once when the screen enters composition. Later changes made to the stored
    // values elsewhere are not picked up while the screen stays shown.
    val selectedApps = remember { mutableStateOf(UserSettingsHelper.getEnabledApps(context)) }
    val proxyEnabled = remember { mutableStateOf(UserSettingsHelper.getOnlySelectedApps(context)) }


    // Restarts whenever either value is replaced. It also runs on first composition, writing back
    // the values just read and setting the changed flag.
    LaunchedEffect(proxyEnabled.value, selectedApps.value) {
        UserSettingsHelper.setOnlySelectedApps(context, proxyEnabled.value)
        UserSettingsHelper.setEnabledApps(context, selectedApps.value)
        UserSettingsHelper.setSettingsChanged(context, true)
    }

    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.settings_title)) }, navigationIcon = {
            ScreenSettingsNavigationIcon(onBack, activity)
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.primary
        ))
    }) { innerPadding ->
        Column(Modifier.fillMaxSize().background(Color.White).padding(innerPadding)) {
             // Each callback replaces the whole value, which is what triggers the save effect
             // above.
             ProxySettingsBlock(
                proxyEnabled = proxyEnabled.value,
                selectedApps = selectedApps.value,
                onToggleChange = { proxyEnabled.value = it },
                onSelectionChange = { selectedApps.value = it }
            )
        }
    }
}
