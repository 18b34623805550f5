package unnamed

import com.sybeto.vpn.ui.screen.BasicEvent
import com.sybeto.vpn.ui.screen.Events
import com.sybeto.vpn.ui.screen.emit
import com.sybeto.vpn.ui.screen.tvactivation.TvActivationEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Hands a scanner event to the screen: a Telegram QR becomes a simple event whose id is the bot's url (blank when
 * Telegram is unreachable); a route navigates after its delay.
 */
suspend fun MutableStateFlow<Events>.sendEvent(event: TvActivationEvent) = when (event) {
    is TvActivationEvent.TelegramQrScanned ->
        emit(BasicEvent.SimpleEvent(id = if (event.reachable) event.botUrl else ""))
    is TvActivationEvent.NavigateTo -> {
        delay(event.minDelayMs)
        emit(BasicEvent.NavigateEvent(event.to))
    }
}
