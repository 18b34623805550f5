/*
 * A tap-detection state machine run on a PointerScope inside a task scope. It first launches a
 * reset job, waits for a down and, unless onPress is the shared no-op, launches the press handler
 * linked to that job. It then waits for the up on the Main pass. A null up launches the finish
 * lambda with 0, while a real up launches it with 1 and passes its position to onTap. source holds
 * the pointer scope during the first wait and the launched job during the second, and job holds
 * the launched job only during the first wait.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LaunchCollectCoroutine(val scope: TaskScope, val onPress: PressHandler, val onTap: TapCallback, val pressScope: PressScope, completion: Continuation<*>?) : RestrictedSuspendBlock(2, completion), (PointerScope, Continuation<Unit>) -> Any? {

    var source: Any? = null

    var label = 0

    var job: JobHandle? = null

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> { 
        val ub = LaunchCollectCoroutine(scope, onPress, onTap, pressScope, completion)
        ub.source = value
        return ub
    }

    override fun invoke(scope: PointerScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as LaunchCollectCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val suspended = COROUTINE_SUSPENDED
        // The label and constructor values are read into locals once, so every branch below works
        // from the same state.
        val state = label
        val scope = this.scope
        val pressScope = this.pressScope
        val pressJob: Job2?
        if (state == 2) {
            // Label 2 resumes after awaitUp. Here source holds the launched job, not the pointer
            // scope.
            pressJob = source as Job2?
            ResultChecks.throwOnFailure(value)
        } else {
            val launched: JobHandle?
            val pointerScope: PointerScope
            if (state == 1) {
                launched = job
                pointerScope = source as PointerScope
                ResultChecks.throwOnFailure(value)
            } else if (state == 0) {
                ResultChecks.throwOnFailure(value)
                pointerScope = source as PointerScope
                val noPress = CoroutineTask.noPressAction
                // The reset job is launched before the first wait, and its handle is later passed
                // to the press and finish launches.
                launched = CoroutineBuilders.launch(scope, null, StartMode.UNDISPATCHED, ResetLambda(pressScope, null, 0), 1)
                source = pointerScope
                job = launched
                label = 1
                // The pointer scope and job are saved before this call, so the label 1 branch can
                // restore both if the call suspends.
                val first = CoroutineTask.awaitDown(pointerScope, this, 3)
                if (first === suspended) return suspended
                value = first
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val down = value as ItemState
            down.dispose()
            val noPress = CoroutineTask.noPressAction
            val onPress = this.onPress
            // This is an identity check: the press handler is launched only when onPress is not
            // the shared no-op object.
            if (onPress !== noPress) {
                CoroutineTask.launchWith(scope, launched, GestureLambda(onPress, pressScope, down, null, 7))
            }
            // From here, source holds the job and job is cleared, which is the layout that the
            // label 2 branch reads back.
            source = launched
            job = null
            label = 2
            value = CoroutineTask.awaitUp(pointerScope, EventPass.Main, this)
            if (value === suspended) return suspended
            pressJob = launched
        }
        val up = value as ItemState?
        if (up == null) {
            // When awaitUp yields null, only the finish lambda runs, with 0, and onTap is not
            // called.
            CoroutineTask.launchWith(scope, pressJob, PressFinishLambda(pressScope, null, 0))
        } else {
            up.dispose()
            CoroutineTask.launchWith(scope, pressJob, PressFinishLambda(pressScope, null, 1))
            val position = up.position
            val offset = PackedOffset(position)
            onTap.invoke(offset)
        }
        return Unit
    }

}
