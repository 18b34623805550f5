/*
 * Displays a full-screen WebView that loads the URL from the web view model's state, and scrolls
 * it in 20 dp steps on key presses reported by AppWebViewClient.
 */
package com.sybeto.vpn.ui.screen.web

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.sybeto.vpn.ui.navigation.AppNavigation
import com.sybeto.vpn.utils.ext.toPx

@Composable
fun ScreenWeb(model: WebViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    val globalNavigation = AppNavigation.global
    Content(state = state, onClickClose = globalNavigation::popBackStack)
}

@Composable
private fun Content(state: WebState, onClickClose: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The factory builds the WebView once and requests focus so that key events reach its
        // client. Update runs after it, and again whenever the state changes, calling loadUrl with
        // the current URL each time.
        AndroidView(
            factory = { context ->
                val myWebView = WebView(context)
                myWebView.webViewClient = AppWebViewClient(onScrollUp = {
                    if (myWebView.scrollY > 0) {
                        // Upward steps run only while scrollY is above zero, so the page is not
                        // scrolled past its top.
                        myWebView.scrollBy(0, -20.dp.toPx().toInt())
                    }
                }, onScrollDown = {
                    myWebView.scrollBy(0, 20.dp.toPx().toInt())
                })
                myWebView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                myWebView.requestFocus()
                return@AndroidView myWebView
            }, modifier = Modifier.fillMaxSize(), update = {
                it.loadUrl(state.url)
            })
    }
}
