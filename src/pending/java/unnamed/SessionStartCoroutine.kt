/*
 * Holds three independent suspend routines. startJobs runs up to three BoxService tasks at once,
 * skipping any whose flag is already set, and writes each result back to its flag. runDragGestures
 * runs a drag-gesture loop and reports a cancelled drag on the handler's channel.
 * repeatOnLifecycle builds a session-start event and sends it over the publisher's transport, but
 * only when the publisher is enabled. The event combines the session details, installation ids,
 * each subscriber's data-collection state and the sampling rate.
 */
package unnamed

import android.util.Log
import com.sybeto.vpn.bg.BoxService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive

class SessionStartCoroutine {

    /**
     * All async calls are made before any await, so the started tasks run at the same time.
     * Results are then stored in a fixed order: audit, then report, then delivery. For example, if
     * proxyName is true and the other two flags are false, only the tasks built with 6 and 4 run.
     * The function returns null when the delivery task was skipped, and Unit otherwise.
     */
    suspend fun CoroutineScope.startJobs(
        proxyName: VpnSessionRecord,
        extensionOverride: VpnSessionRecord,
        subscriberCount: VpnSessionRecord,
        block: BoxService,
    ): Unit? {
        // Only start a task whose flag is not set yet.
        val auditTask = if (!proxyName.value) {
            async(block = BoxServiceTask(block, null, 5))
        } else null

        val reportTask = if (!extensionOverride.value) {
            async(block = BoxServiceTask(block, null, 6))
        } else null

        val deliveryTask = if (!subscriberCount.value) {
            async(block = BoxServiceTask(block, null, 4))
        } else null

        // Await each started task and store its result in the matching flag.
        auditTask?.let {
            proxyName.value = it.await()
        }
        reportTask?.let {
            extensionOverride.value = it.await()
        }
        // The return value depends only on the delivery task, not on whether the first two ran.
        return deliveryTask?.let {
            subscriberCount.value = it.await()
        }
    }

    suspend fun CoroutineScope.runDragGestures(
        pointerScope: PointerScope,
        handler: DragHandler,
        startCallback: DragStartCallback,
        endCallback: DragEndCallback,
        dragCallback: DragEventCallback,
        cancelCallback: DragEventCallback,
        condition: DragCondition,
    ) {
        try {
            awaitDragGestures(
                pointerScope,
                DragGestureBlock(
                    cancelCallback,
                    ValueRef(),
                    handler.dragState,
                    startCallback,
                    condition,
                    dragCallback,
                    endCallback,
                    null,
                ),
            )
        } catch (e: CancellationException) {
            // Report the cancelled drag; rethrow only when the scope itself is no longer active.
            handler.eventChannel?.trySend(DragCancelled)
            // isActive is read from the receiver scope. While that scope is still active, the
            // cancellation is absorbed and the function returns normally.
            if (!isActive) {
                throw e
            }
        }
    }

    suspend fun repeatOnLifecycle(
        subscidersApp: SessionEventPublisher,
        newCoroutineContext: SessionDetails,
    ) {
        // When the publisher is disabled, no ids are fetched and no event is sent.
        if (!subscidersApp.isEnabled()) {
            return
        }
        val firebaseInstallationIds = InstallationsProvider.fetchIds(subscidersApp.installations)
        val firebaseApp = subscidersApp.firebaseApp
        val settings = subscidersApp.settings
        val coroutineId = CoroutineBuilders.subscribers()

        // An absent subscriber maps to SDK_NOT_INSTALLED; otherwise its own flag decides. For
        // example, a registered crashlytics subscriber with collection off gives
        // COLLECTION_DISABLED.
        val performance = coroutineId[SubscriberName.PERFORMANCE]
        val performanceState = when {
            performance == null -> CollectionState.COLLECTION_SDK_NOT_INSTALLED
            performance.subscriber.isDataCollectionEnabled() -> CollectionState.COLLECTION_ENABLED
            else -> CollectionState.COLLECTION_DISABLED
        }
        val crashlytics = coroutineId[SubscriberName.CRASHLYTICS]
        val crashlyticsState = when {
            crashlytics == null -> CollectionState.COLLECTION_SDK_NOT_INSTALLED
            crashlytics.subscriber.isDataCollectionEnabled() -> CollectionState.COLLECTION_ENABLED
            else -> CollectionState.COLLECTION_DISABLED
        }
        val collectionStatus = CollectionStatus(performanceState, crashlyticsState, settings.samplingRate())

        val sessionInfo = SessionInfo(
            newCoroutineContext.sessionId,
            newCoroutineContext.firstSessionId,
            newCoroutineContext.sessionIndex,
            newCoroutineContext.startTimestamp,
            collectionStatus,
            firebaseInstallationIds.fid,
            firebaseInstallationIds.authToken,
        )
        val sessionDetails = SessionEvent(sessionInfo, SessionEventFactory.applicationInfo(firebaseApp))
        try {
            // Only RuntimeException is caught, so any other throwable from send still reaches the
            // caller.
            subscidersApp.transport.send(sessionDetails)
        } catch (e: RuntimeException) {
            // A failed send is only logged, not rethrown.
            Log.e("FirebaseSessions", "Error logging Session Start event to DataTransport: ", e)
        }
    }

}
