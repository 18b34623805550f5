/*
 * Turns a failed backend call into the text to show the user. The backend's own message wins
 * whenever it has any non-blank text. Otherwise a localized string is chosen by operation and
 * status code. Strings are read from App.instance each time, and nothing is cached.
 */
package unnamed

import com.sybeto.vpn.App
import com.sybeto.vpn.R
import java.net.HttpURLConnection
import java.util.Locale

/**
 * An error to show: the backend's message, the operation that failed ("save_key", "update_key",
 * "activate_by_qr_code") and its status code. text is the message to show.
 */
class ErrorDetails(val message: String?, val operation: String?, val statusCode: Int) {
  /**
   * A computed getter, so each read runs buildText again and looks the strings up anew.
   */
  val text: String get() = buildText()

  private fun buildText(): String {
    var errorMessage: String? = message
    // The operation table is used only when the message is null or blank and an operation is
    // named. For example, a message of "Key expired" with status 404 comes back unchanged.
    if ((errorMessage == null || errorMessage.isBlank()) && operation != null && !operation.isBlank()) {
      // The operation is matched after lowercasing with Locale.ROOT, so "Save_Key" selects the
      // save_key strings. An unknown operation keeps the original message, which may still be
      // blank or null.
      errorMessage =
        when (operation.lowercase(Locale.ROOT)) {
          "activate_by_qr_code" -> App.instance.getString(
            when (statusCode) {
              HttpURLConnection.HTTP_BAD_REQUEST -> R.string.alert_error_activate_by_qr_code_400

              103 -> R.string.alert_error_activate_by_qr_code_403

              HttpURLConnection.HTTP_NOT_FOUND -> R.string.alert_error_activate_by_qr_code_404

              429 -> R.string.alert_error_activate_by_qr_code_429

              HttpURLConnection.HTTP_INTERNAL_ERROR -> R.string.alert_error_activate_by_qr_code_500

              else -> R.string.alert_error_activate_by_qr_code_common
            }
          )

          "update_key" ->
            when (statusCode) {
              103 -> App.instance.getString(R.string.error_connection_403)

              HttpURLConnection.HTTP_BAD_REQUEST -> App.instance.getString(R.string.alert_error_update_key_400)

              HttpURLConnection.HTTP_NOT_FOUND -> App.instance.getString(R.string.alert_error_update_key_404)

              425 -> App.instance.getString(R.string.alert_error_update_key_425)

              429 -> App.instance.getString(R.string.alert_error_update_key_429)

              // This is the only string here that takes a format argument: the status code itself,
              // so 500 is inserted into the text.
              HttpURLConnection.HTTP_INTERNAL_ERROR -> App.instance.getString(R.string.alert_error_update_key_500, statusCode)

              HttpURLConnection.HTTP_BAD_GATEWAY -> App.instance.getString(R.string.alert_error_update_key_502)

              else -> App.instance.getString(R.string.alert_error_update_key_common)
            }

          "save_key" -> App.instance.getString(
            when (statusCode) {
              HttpURLConnection.HTTP_BAD_REQUEST -> R.string.alert_error_save_key_400

              103 -> R.string.alert_error_save_key_403

              HttpURLConnection.HTTP_NOT_FOUND -> R.string.alert_error_save_key_404

              429 -> R.string.alert_error_save_key_429

              HttpURLConnection.HTTP_INTERNAL_ERROR -> R.string.alert_error_save_key_500

              else -> R.string.alert_error_save_key_common
            }
          )

          else -> errorMessage
        }
    }
    // A null result becomes "", while a blank message kept for an unknown operation is returned as
    // it is.
    return errorMessage ?: ""
  }
}
