package com.sybeto.vpn.ui.screen.web

import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient

class AppWebViewClient(
    private val onScrollUp: () -> Unit,
    private val onScrollDown: () -> Unit,
) : WebViewClient() {
    // Key code 20 scrolls down, every other key scrolls up; all keys are consumed.
    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        // 20 is KeyEvent.KEYCODE_DPAD_DOWN; a null event scrolls up, and a key-up is consumed
        // without scrolling.
        if (event?.action == KeyEvent.ACTION_UP) return true
        if (event?.keyCode == 20) {
            onScrollDown()
        } else {
            onScrollUp()
        }
        return true
    }
}
