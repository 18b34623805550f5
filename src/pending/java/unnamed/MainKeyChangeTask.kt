/*
 * Runs the key use case for a key change or deletion, then updates the view model and, off the
 * "main" screen, calls the session controller's canConnect.
 */
package unnamed

import androidx.compose.runtime.State

import com.sybeto.vpn.ui.screen.main.MainViewModel

class MainKeyChangeTask(
    private val keyUseCase: Config3,
    private val sessionController: SessionController,
    private val viewModel: MainViewModel,
    private val currentScreen: State<String>
) {
    suspend fun changeKey() {
        keyUseCase.execute()
        if (currentScreen.value != "main") {
            sessionController.canConnect()
        }
        viewModel.changeKey()
    }

    suspend fun deleteKey() {
        keyUseCase.execute()
        // Unlike changeKey, the view model is updated before canConnect runs here.
        viewModel.deleteKey()
        if (currentScreen.value != "main") {
            sessionController.canConnect()
        }
    }
}
