/*
 * Checks how ErrorDetails picks its text: a null or blank message falls back to the operation's
 * string for the code, with code 103 reading as 403, while a non-blank message is kept as given.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorDetailsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun aBlankMessageTakesTheOperationsTextForTheCodeAndBalanceCode103ReadsAs403() {
        assertEquals(app.getString(R.string.alert_error_save_key_403), ErrorDetails(null, "save_key", 103).text)
        // A message of one space counts as blank, and the 500 text takes the code as its format
        // argument.
        assertEquals(app.getString(R.string.alert_error_update_key_500, 500), ErrorDetails(" ", "update_key", 500).text)
        assertEquals("from server", ErrorDetails("from server", "save_key", 404).text)
    }
}
