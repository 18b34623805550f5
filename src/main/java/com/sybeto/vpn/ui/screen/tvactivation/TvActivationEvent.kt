package com.sybeto.vpn.ui.screen.tvactivation

/** One-shot news from the scanner's view model to its screen. */
sealed class TvActivationEvent {
    /** A Telegram bot's QR was scanned; [reachable] says whether Telegram answers from here. */
    data class TelegramQrScanned(val botUrl: String, val reachable: Boolean) : TvActivationEvent()

    /** Go to [to], no sooner than [minDelayMs] from now. */
    data class NavigateTo(val to: String, val minDelayMs: Long = 0) : TvActivationEvent()
}
