/*
 * Picks the page from the navigation argument "data". Only "privacy" selects the privacy URL; any
 * other value, including a missing one, selects the rules URL. The URL is written into state once,
 * at construction.
 */
package com.sybeto.vpn.ui.screen.web

import androidx.lifecycle.SavedStateHandle
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.screen.BasicViewModel
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WebViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : BasicViewModel<WebState>(WebState()) {

    init {
        val data: String = savedStateHandle.get<String>("data").orEmpty()
        val url: String = if (data == "privacy") {
            App.instance.getString(R.string.url_privacy)
        } else {
            App.instance.getString(R.string.url_rules)
        }

        _state.update { WebState(url = url) }
    }


    override fun clearState() {
        _state.update { WebState() }
    }
}
