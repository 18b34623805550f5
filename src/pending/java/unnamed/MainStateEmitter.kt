/*
 * Collects values from several flows into MainViewModel's state, and the constructor's kind
 * decides how each emitted value is cast and applied. Kind 0 takes a Boolean: it updates key flags
 * and the server count, may refresh the key display, and then regenerates the share link. Kind 1
 * only regenerates the share link. Kinds 2 and 3 store expiry and traffic strings, and any other
 * kind stores the elapsed time. Every branch writes through _state.update.
 */
package unnamed

import com.sybeto.vpn.ui.screen.main.MainState
import com.sybeto.vpn.ui.screen.main.MainViewModel
import com.sybeto.vpn.utils.FileLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MainStateEmitter(private val model: MainViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if a kind-0 flow emits null or a non-Boolean.
                val shouldOurAsh = value as Boolean
                FileLogger.d("MainViewModel", "keyIsOursFlow: received $shouldOurAsh")
                // hasOwnedKeyPlainFormat is true only when the flag and hasNewOwnedKeyFormat() are
                // both true, while keyActionsVisible depends only on connectionSettings being
                // non-blank.
                model._state.update {
                    it.copy(
                        showKeyOursGenerateAsh = shouldOurAsh,
                        hasOwnedKeyPlainFormat = shouldOurAsh && model.hasNewOwnedKeyFormat(),
                        keyActionsVisible = !model.vpnSettings.connectionSettings.isNullOrBlank(),
                        serverCount = model.currentMultiServerCount(),
                    )
                }
                if (shouldOurAsh) {
                    model.refreshKeyDisplay()
                }
                // This runs on every kind-0 emission, true or false, and is written in a second
                // update after the first.
                val link = model.shareLinkUseCase.generate()
                model._state.update {
                    it.copy(
                        refLink = link,
                        qrBitmap = isShareLinkAvailable(),
                    )
                }
            }
            1 -> {
                val readyRef = value as String?
                FileLogger.d("MainViewModel", "refFlow: received ref=${if (readyRef.isNullOrBlank()) "empty" else "present"}")
                val link = model.shareLinkUseCase.generate()
                // The availability check happens outside the update lambda, so a retried lambda
                // does not repeat the call.
                val available = isShareLinkAvailable()
                model._state.update {
                    it.copy(
                        refLink = link,
                        qrBitmap = available,
                    )
                }
            }
            2 -> {
                val expiry = value as String?
                model._state.update { it.copy(subscriptionExpiry = expiry) }
            }
            3 -> {
                val packs = value as String?
                model._state.update { it.copy(trafficPacks = packs) }
                // Progress is recomputed only after the new packs are in state.
                model.updateSessionTrafficProgress()
            }
            else -> {
                // Every kind other than 0 to 3 lands here and treats the value as a nullable
                // elapsed-time String.
                val time = value as String?
                model._state.update { it.copy(elapsedTime = time) }
                model.updateSessionTrafficProgress()
                model.maybeClearBadConnectFromTrafficEvidence()
            }
        }
    }
}
