package unnamed

import com.sybeto.vpn.App
import com.sybeto.vpn.R

/** How sending a phone's key to the TV ended. */
sealed class ActivationResult<out T> {
    data class Success<T>(val data: T) : ActivationResult<T>()

    /** [code] is 400 for a QR that names no local TV, 502 for a TV's refusal, 503 when it can't be reached. */
    data class Error(val code: Int, val message: String?) : ActivationResult<Nothing>() {
        /** The text shown to the user. */
        fun getTextForTV(): String = App.instance.getString(
            if (code == 400) R.string.error_local_activation_invalid_qr else R.string.error_local_activation_unavailable
        )

        /** The code and what failed, for the screen's state. */
        fun getFullMessage(): String = "$code: ${message.orEmpty()}"
    }
}
