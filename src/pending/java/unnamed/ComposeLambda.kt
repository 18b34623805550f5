/*
 * Gives one function object several behaviours, chosen by kind. target holds the captured value
 * that each branch casts to its own type. Kind 0 writes a tag through a ValueWriter. Kind 1
 * renders dialog content with remembered semantics. Kind 2 tests whether an exit transition is
 * over. Any kind above 3 adds a modifier element to a chain. The secondary constructor fixes kind
 * at 3.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

class ComposeLambda(val target: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    constructor(context: Context, session: WidgetSession) : this(context, 3)

    override operator fun invoke(value: Any?, key: Any?): Any? {
        return when (kind) {
            0 -> {
                val fTag = (value as Number).toInt()
                val notifySeq = key as ValueHolderPair
                (target as ValueWriter).write(notifySeq, fTag)
                Unit
            }
            1 -> {
                val composer = value as Composer
                val changed = (key as Number).toInt()
                // A value of 2 in the low two bits marks the arguments as unchanged, so only other
                // values report a change. Bit 0 is passed on as the flags argument.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var semanticsProperties = composer.rememberedValue()
                    // Composer.Empty means nothing is remembered yet. The shared
                    // SemanticsBlocks.instance is stored once and reused on later recompositions.
                    if (semanticsProperties == Composer.Empty) {
                        semanticsProperties = SemanticsBlocks.instance
                        composer.updateRememberedValue(semanticsProperties)
                    }
                    @Suppress("UNCHECKED_CAST")
                    DialogContentLayout(
                        Modifier.semantics(false, semanticsProperties as SemanticsPropertyReceiver.() -> Unit),
                        (target as State<*>).value as (Composer, Int) -> Unit,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val packetProvider = value as EnterExitState
                val userListener = key as EnterExitState
                // True only when both states are PostExit and the holder's transition has stopped
                // running.
                packetProvider == EnterExitState.PostExit &&
                    userListener == EnterExitState.PostExit &&
                    !(target as TransitionHolder).state.isRunning
            }
            3 -> {
                val composer = value as Composer
                val changed = (key as Number).toInt()
                val context = target as Context
                // This uses the same unchanged test as kind 1, but skips only when the composer is
                // already skipping.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                WidgetCompositionLocals.LocalAppState.provides(context)
                val sessionLocal: ProvidableCompositionLocal<*> = WidgetCompositionLocals.LocalWidgetSession
                throw NullPointerException()
            }
            else -> {
                val other = value as Modifier
                val inspectorInfo = key as Modifier.Element
                val composer = target as Composer
                other.then(
                    when (inspectorInfo) {
                        is ComposedModifier -> composer.materialize(
                            inspectorInfo.factory(Modifier, composer, 0)
                        )
                        else -> inspectorInfo
                    }
                )
            }
        }
    }
}
