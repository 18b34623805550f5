package com.sybeto.vpn.ui.menu.component

import android.app.Activity
import android.content.res.Resources
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.theme.AppTheme
import com.sybeto.vpn.utils.LocaleManager

/**
 * The menu's language entry: it shows the app's language and a tap switches between English and
 * Russian, then recreates the activity in it.
 */
@Composable
fun MenuItemLanguage() {
    val context = LocalContext.current
    var language by remember { mutableStateOf(LocaleManager.getCurrentLanguage(context)) }
    val shown = getLanguageDisplayName(language)
    MenuItem(
        modifier = Modifier,
        icon = R.drawable.ic_planet,
        name = stringResource(R.string.menu_language),
        onClick = {
            language = if (shown == context.getString(R.string.language_russian)) "en" else "ru"
            LocaleManager.setNewLocale(context, language)
            (context as? Activity)?.recreate()
        },
        end = { Text(shown, color = AppTheme.colors.onPrimary, style = AppTheme.typography.menu) },
    )
}

/** "ru" shows Russian, "system" follows the device's first locale, anything else English. */
@Composable
fun getLanguageDisplayName(language: String): String = when (language) {
    "ru" -> stringResource(R.string.language_russian)
    "system" -> stringResource(
        if (Resources.getSystem().configuration.locales.get(0).language == "ru") R.string.language_russian else R.string.language_english
    )
    else -> stringResource(R.string.language_english)
}
