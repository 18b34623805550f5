/*
 * Serves as a single Runnable that carries out one deferred action, chosen by the integer type
 * given at construction, on the object passed with it. Each case casts target to its own class, so
 * a type whose case does not fit the target's class fails with ClassCastException. The actions
 * include flushing and closing an async sink, one frame of auto-scroll that reposts itself,
 * bottom-sheet settling, and starting a config-stream connection. Others delegate
 * constraint-checked work, refresh table invalidation, peek a drawer, fade a scrollbar, and run
 * idle and reconnect checks. The helpers startTransport and getInvalidatedTableIds serve cases 26
 * and 17.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run. Values 0 through 28 have their own case, and any other value
     * falls to default.
     */
    public final int type;
    /**
     * Acted on by the chosen branch; its required class differs per case.
     */
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Hands the frame handler to the transport's executor first. Then, while holding the transport
     * lock, it raises maxConcurrentStreams to Integer.MAX_VALUE before calling
     * startPendingStreams, so that call runs with the raised limit.
     */
    private void startTransport() {
        ((ClientTransport) this.target).getClass();
        ClientTransport transport = (ClientTransport) this.target;
        transport.executor.execute(transport.frameHandler);
        synchronized (((ClientTransport) this.target).lock) {
            ((ClientTransport) this.target).maxConcurrentStreams = Integer.MAX_VALUE;
            ((ClientTransport) this.target).startPendingStreams();
        }
        ((ClientTransport) this.target).getClass();
    }

    /**
     * Collects column 0 of every log row with invalidated = 1 as Integer ids, closing the cursor
     * in finally even if reading throws. Only when at least one id was found does it run
     * cleanupStatement, so an empty result issues no cleanup. Case 17 calls it inside an explicit
     * transaction when write-ahead logging is on.
     */
    public HashSet getInvalidatedTableIds() {
        HashSet hashSet = new HashSet();
        Cursor cursor = ((TableObserverTracker) this.target).database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 2, false));
        try {
            while (cursor.moveToNext()) {
                hashSet.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        if (!hashSet.isEmpty()) {
            ((TableObserverTracker) this.target).cleanupStatement.execute();
        }
        return hashSet;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Resets to Phase.Initial with RpcStatus.DEFAULT only while the holder reports itself
            // active; otherwise it does nothing.
            case 0:
                StateHolder stateHolder = (StateHolder) this.target;
                if (stateHolder.isActive()) {
                    stateHolder.reset(Phase.Initial, RpcStatus.DEFAULT);
                    return;
                }
                return;
            // Runs three independent steps: flush buffered bytes if the size is above 0, close the
            // sink, then close the socket. Each IOException goes to the handler without skipping
            // the later steps, so a failed write still lets the sink and socket be closed.
            case 1:
                AsyncSink asyncSink = (AsyncSink) this.target;
                ClientTransport exceptionHandler = asyncSink.exceptionHandler;
                try {
                    OutputSink sink = asyncSink.sink;
                    if (sink != null) {
                        SinkBuffer buffer = asyncSink.buffer;
                        long size = buffer.size;
                        if (size > 0) {
                            sink.write(size, buffer);
                        }
                    }
                } catch (IOException e2) {
                    exceptionHandler.onException(e2);
                }
                try {
                    OutputSink sinkToClose = asyncSink.sink;
                    if (sinkToClose != null) {
                        sinkToClose.close();
                    }
                } catch (IOException e3) {
                    exceptionHandler.onException(e3);
                }
                try {
                    Socket socket = asyncSink.socket;
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e4) {
                    exceptionHandler.onException(e4);
                }
                return;
            // Performs one frame of auto-scroll and returns at once when animating is false.
            case 2:
                AutoScroller autoScroller = (AutoScroller) this.target;
                PopupListView listView = autoScroller.view;
                ScrollAnimator scrollAnimator = autoScroller.scroller;
                if (!autoScroller.animating) {
                    return;
                }
                // Restarts the ramp. Start and last time become now, stopTime -1 marks that no
                // stop has been requested, and stopValue becomes 0.5.
                if (autoScroller.needsReset) {
                    autoScroller.needsReset = false;
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    scrollAnimator.startTime = currentAnimationTimeMillis;
                    scrollAnimator.stopTime = -1;
                    scrollAnimator.lastTime = currentAnimationTimeMillis;
                    scrollAnimator.stopValue = 0.5f;
                }
                // Continues while no stop time is set, or now is still within rampDownDuration
                // after it, and shouldAnimate agrees. Otherwise it clears animating and does not
                // repost, which ends the loop.
                if ((scrollAnimator.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollAnimator.stopTime + ((long) scrollAnimator.rampDownDuration)) && autoScroller.shouldAnimate()) {
                    // Sends one synthetic ACTION_CANCEL (action 3) event to the list view, then
                    // recycles it.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        listView.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A lastTime of 0 means the ramp was never started; the reset above always
                    // sets it to the current time.
                    if (scrollAnimator.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float value = scrollAnimator.valueAt(currentAnimationTimeMillis2);
                    long elapsed = currentAnimationTimeMillis2 - scrollAnimator.lastTime;
                    scrollAnimator.lastTime = currentAnimationTimeMillis2;
                    // The scroll delta is elapsed × (4v − 4v²) × velocity. The factor is 0 at v =
                    // 0 and v = 1 and peaks at 1 when v = 0.5. For example, 16 ms at v = 0.5 with
                    // velocity 2 gives 32, and v = 0.25 gives a factor of 0.75. The int cast
                    // truncates toward zero.
                    int delta = (int) (((float) elapsed) * ((value * 4.0f) + ((-4.0f * value) * value)) * scrollAnimator.velocity);
                    autoScroller.list.scrollListBy(delta);
                    WeakHashMap viewMap = ViewSupport.tagMap;
                    // Reposts this same runnable for the next animation frame, so run repeats
                    // until the condition above fails.
                    listView.postOnAnimation(this);
                    return;
                }
                autoScroller.animating = false;
                return;
            case 3:
                // Clears posted first, so the next settle request can post again while this one is
                // still running.
                SettleTracker settleTracker = (SettleTracker) this.target;
                settleTracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.K0;
                // While the drag helper still reports settling, it calls settleTo again with the
                // same target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTracker.settleTo(settleTracker.targetState);
                    return;
                } else if (bottomSheetBehavior.J0 == 2) {
                    bottomSheetBehavior.K(settleTracker.targetState);
                    return;
                } else {
                    return;
                }
            case 4:
                Carousel carousel = (Carousel) this.target;
                carousel.q0.setProgress(0.0f);
                carousel.getClass();
                carousel.getClass();
                int index = carousel.p0;
                throw null;
            // Calls canConnect and sets connectionRunning under the client's monitor, so the check
            // and the update happen together for any other code synchronized on client. The inner
            // synchronized block re-enters the same monitor.
            case 5:
                ConfigStreamClient client = (ConfigStreamClient) this.target;
                boolean canConnect;
                synchronized (client) {
                    canConnect = client.canConnect();
                    if (canConnect) {
                        synchronized (client) {
                            client.connectionRunning = true;
                        }
                    }
                }
                if (canConnect) {
                    BackoffInfo backoff = client.metadataStore.getBackoff();
                    client.clock.getClass();
                    // If the stored backoff end time is still in the future, it defers to
                    // retryLater and fetches nothing.
                    if (new Date(System.currentTimeMillis()).before(backoff.endTime)) {
                        client.retryLater();
                        return;
                    }
                    FirebaseInstallations firebaseInstallations = (FirebaseInstallations) client.installations;
                    AttributeSource idTask = firebaseInstallations.getId();
                    AttributeSource tokenTask = firebaseInstallations.getToken();
                    // whenAllComplete fires once the id and token tasks have both finished,
                    // whether or not they succeeded. The continuation then runs on client.executor
                    // with both tasks in hand.
                    PendingTask connectTask = TaskUtil.whenAllComplete(idTask, tokenTask).continueWithTask(client.executor, new ConnectionContinuation(client, idTask, tokenTask, 1));
                    PendingTask[] tasks = new PendingTask[1];
                    tasks[0] = connectTask;
                    // Waits on the connect task alone and dispatches its completion to a
                    // CompletionDispatcher on the same executor.
                    TaskUtil.whenAllComplete(tasks).addOnCompleteListener(client.executor, new CompletionDispatcher(8, client, connectTask));
                    return;
                }
                return;
            case 6:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                String className = null;
                // Reads the delegate worker's class name from the input data. A non-String value
                // leaves className null.
                Object argument = constraintTrackingWorker.Y.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (argument instanceof String) {
                    className = (String) argument;
                }
                // TextUtils.isEmpty is true for null as well as "", so a missing, non-String or
                // empty name all end here with a FailureResult.
                if (TextUtils.isEmpty(className)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.i0, "No worker to delegate to.");
                    constraintTrackingWorker.g0.i(new FailureResult());
                    return;
                }
                WorkerCreator workerCreator = constraintTrackingWorker.Y.f;
                Context context = constraintTrackingWorker.X;
                WorkerParameters workerParameters = constraintTrackingWorker.d0;
                workerCreator.getClass();
                constraintTrackingWorker.h0 = WorkerCreator.createWorker(context, className, workerParameters);
                // A null worker from createWorker also ends the work with a FailureResult.
                if (constraintTrackingWorker.h0 == null) {
                    WorkLogger.get().debug();
                    constraintTrackingWorker.g0.i(new FailureResult());
                    return;
                }
                WorkSpecRecord workSpec = WorkRuntime.getInstance(constraintTrackingWorker.X).database.workSpecDao().getWorkSpec(constraintTrackingWorker.Y.a.toString());
                // If no work spec exists for this worker's id, the work fails instead of being
                // checked.
                if (workSpec == null) {
                    constraintTrackingWorker.g0.i(new FailureResult());
                    return;
                }
                Context context2 = constraintTrackingWorker.X;
                ConstraintsChecker constraintsChecker = new ConstraintsChecker(context2, WorkRuntime.getInstance(context2).taskExecutor, constraintTrackingWorker);
                // Tracks constraints for this one work spec only, so areAllConstraintsMet below
                // concerns just this id.
                constraintsChecker.replace(Collections.singletonList(workSpec));
                if (constraintsChecker.areAllConstraintsMet(constraintTrackingWorker.Y.a.toString())) {
                    WorkLogger.get().debug();
                    try {
                        // Starts the delegate and forwards its outcome through a type-11
                        // TaggedTask once its future completes.
                        WorkFuture future = constraintTrackingWorker.h0.e();
                        TaggedTask forwardTask = new TaggedTask(11, constraintTrackingWorker, false, future);
                        future.whenDone(constraintTrackingWorker.Y.d, forwardTask);
                        return;
                    } catch (Throwable th) {
                        WorkLogger.get().debug(new Throwable[]{th});
                        // When starting the delegate throws, the flag f0 is read under e0's lock.
                        // If it is set, the result is a RetryResult; otherwise it is a
                        // FailureResult.
                        synchronized (constraintTrackingWorker.e0) {
                            if (constraintTrackingWorker.f0) {
                                WorkLogger.get().debug();
                                constraintTrackingWorker.g0.i(new RetryResult());
                            } else {
                                constraintTrackingWorker.g0.i(new FailureResult());
                            }
                            return;
                        }
                    }
                }
                // Unmet constraints give a RetryResult rather than a failure.
                WorkLogger.get().debug();
                constraintTrackingWorker.g0.i(new RetryResult());
                return;
            case 7:
                // Only a CancelledState leads to cancel(null); any other state returns without
                // action.
                if (((CoroutineWorker) this.target).e0.X instanceof CancelledState) {
                    ((CoroutineWorker) this.target).d0.cancel(null);
                    return;
                }
                return;
            case 8:
                ((PendingNotifier) this.target).listener.notifyChanged();
                return;
            case 9:
                ((ReadyCallback) ((ReadyHolder) this.target).callback).onReady();
                return;
            case 10:
                ((DialogHost) this.target).dismissListener.onDismiss(null);
                return;
            case 11:
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT. The peek position leaves
                // edgeSize pixels of the drawer on screen.
                DrawerPeeker peeker = (DrawerPeeker) this.target;
                DrawerLayout drawerLayout = peeker.drawer;
                int edgeSize = peeker.dragHelper.edgeSize;
                int gravity = peeker.gravity;
                boolean leftEdge = gravity == 3;
                View child;
                int finalLeft;
                if (leftEdge) {
                    child = drawerLayout.d(3);
                    // For a left drawer, finalLeft = −width + edgeSize. For example, width 300 and
                    // edgeSize 20 give −280.
                    finalLeft = (child != null ? -child.getWidth() : 0) + edgeSize;
                } else {
                    child = drawerLayout.d(5);
                    // For a right drawer, finalLeft = parent width − edgeSize. For example, 1080 −
                    // 20 gives 1060.
                    finalLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Moves the drawer only when it is hidden further than the peek position: a left
                // drawer left of finalLeft, or a right drawer right of it.
                if (child != null && ((leftEdge && child.getLeft() < finalLeft) || (!leftEdge && child.getLeft() > finalLeft))) {
                    if (drawerLayout.f(child) == 0) {
                        DrawerParams params = (DrawerParams) child.getLayoutParams();
                        peeker.dragHelper.slideTo(child, finalLeft, child.getTop());
                        params.peeking = true;
                        drawerLayout.invalidate();
                        // Closes the drawer on the opposite edge, if there is one.
                        View otherDrawer = drawerLayout.d(gravity == 3 ? 5 : 3);
                        if (otherDrawer != null) {
                            drawerLayout.b(otherDrawer, true);
                        }
                        // Sends ACTION_CANCEL to every child and then sets s0, so later runs skip
                        // the broadcast while s0 stays true.
                        if (!drawerLayout.s0) {
                            long eventTime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, 3, 0.0f, 0.0f, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                drawerLayout.getChildAt(childIndex).dispatchTouchEvent(cancelEvent);
                            }
                            cancelEvent.recycle();
                            drawerLayout.s0 = true;
                        }
                    }
                }
                return;
            case 12:
                ((PopupListView) this.target).pendingAction = null;
                ((PopupListView) this.target).drawableStateChanged();
                return;
            case 13:
                ScrollbarFader fader = (ScrollbarFader) this.target;
                ValueAnimator valueAnimator = fader.animator;
                int fadeState = fader.state;
                // Fades out only from states 1 or 2. State 1 also cancels the running animator
                // first. The fade goes from the current animated float to 0 over 500 ms, with
                // state set to 3.
                if (fadeState == 1 || fadeState == 2) {
                    if (fadeState == 1) {
                        valueAnimator.cancel();
                    }
                    fader.state = 3;
                    valueAnimator.setFloatValues(new float[]{((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f});
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                    return;
                }
                return;
            case 14:
                ((TaskOwner) this.target).runPending();
                throw null;
            case 15:
                TimeoutHandle timeoutHandle = (TimeoutHandle) this.target;
                // getAndSet(null) is atomic, so only the first run that finds a pending task
                // removes the callbacks. Any later run sees null and does nothing.
                if (((ClearingRunnable) timeoutHandle.timeoutTask).pending.getAndSet(null) != null) {
                    ((Handler) timeoutHandle.handler).removeCallbacks((ClearingRunnable) timeoutHandle.timeoutTask);
                    return;
                }
                return;
            case 16:
                Subchannel subchannel = (Subchannel) ((TaggedTask) this.target).target;
                ManagedTransport managedTransport = subchannel.pendingTransport;
                // Clears shutdownTask and pendingTransport before shutting down, so the subchannel
                // no longer references the closing transport. The transport then shuts down with
                // an UNAVAILABLE status.
                subchannel.shutdownTask = null;
                subchannel.pendingTransport = null;
                managedTransport.shutdown(RpcStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 17:
                // Holds the read lock on closeLock for the whole query phase. The finally block
                // releases it, including on the early returns inside try.
                Lock lock = ((TableObserverTracker) this.target).database.closeLock.readLock();
                Set set = null;
                try {
                    lock.lock();
                    if (!((TableObserverTracker) this.target).ensureInitialized()) {
                        return;
                    }
                    // compareAndSet(true, false) both tests and clears the refresh flag. So of
                    // several runs, only one proceeds per request, and a false flag returns at
                    // once.
                    if (!((TableObserverTracker) this.target).pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }
                    // Skips the refresh when the writable database is already inside a
                    // transaction.
                    if (((SQLiteDatabase) ((TableObserverTracker) this.target).database.openHelper.getWritableDatabase().delegate).inTransaction()) {
                        return;
                    }
                    RoomDb roomDb = ((TableObserverTracker) this.target).database;
                    // With write-ahead logging on, the read and cleanup run in an explicit
                    // transaction. endTransaction2 runs in finally, and the transaction commits
                    // only if setTransactionSuccessful2 was reached.
                    if (roomDb.writeAheadLogging) {
                        DatabaseWrapper database = roomDb.openHelper.getWritableDatabase();
                        database.beginTransaction2();
                        try {
                            set = getInvalidatedTableIds();
                            database.setTransactionSuccessful2();
                        } finally {
                            database.endTransaction2();
                        }
                    } else {
                        set = getInvalidatedTableIds();
                    }
                } catch (IllegalStateException | SQLiteException e5) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e5);
                } finally {
                    lock.unlock();
                }
                if (set == null || set.isEmpty()) {
                    return;
                }
                synchronized (((TableObserverTracker) this.target).observers) {
                    SafeIterator it = (SafeIterator) ((TableObserverTracker) this.target).observers.iterator();
                    if (!it.hasNext()) {
                        return;
                    }
                    ((ObserverWrapper) ((Map.Entry) it.next()).getValue()).getClass();
                    throw null;
                }
            case 18:
                LinkedPair linkedPair = (LinkedPair) this.target;
                // Drops both references.
                linkedPair.value = null;
                linkedPair.key = null;
                return;
            case 19:
                Object pendingValue;
                // Reads the pending value and resets it to NOT_SET as one step under the lock.
                // setValue is called after the lock is released.
                synchronized (((LiveValue) this.target).lock) {
                    pendingValue = ((LiveValue) this.target).pendingValue;
                    ((LiveValue) this.target).pendingValue = LiveValue.NOT_SET;
                }
                ((LiveValue) this.target).setValue(pendingValue);
                return;
            case 20:
                ((ChannelController) ((ChannelRef) this.target).channel).refresh();
                return;
            case 21:
                ChannelController channelController = ((ChannelListener) this.target).channel;
                // Always cancels the idle timer. Termination starts only when shutdown was
                // requested.
                channelController.idleTimer.cancel();
                if (channelController.shutdownRequested) {
                    channelController.terminationTask.start();
                    return;
                }
                return;
            case 22:
                Subchannel listenerSubchannel = ((SubchannelListener) this.target).subchannel;
                RpcStatus shutdownStatus = ChannelController.SHUTDOWN_STATUS;
                // Runs the shutdown on the subchannel's synchronization context with
                // SHUTDOWN_STATUS, rather than inline on this thread.
                listenerSubchannel.syncContext.execute(new SubchannelTask(listenerSubchannel, shutdownStatus, 0));
                return;
            case 23:
                ((View) this.target).setNestedScrollingEnabled(true);
                return;
            case 24:
                ((MotionLayout) this.target).s1.a();
                return;
            case 25:
                DecayAnimation decayAnimation = (DecayAnimation) this.target;
                long current = decayAnimation.value;
                // Math.max keeps the old value when doubling overflows. For example, 5 becomes 10,
                // but Long.MAX_VALUE × 2 wraps to −2, so max returns Long.MAX_VALUE unchanged.
                long increased = Math.max(current * 2, current);
                AdaptiveCounter counter = (AdaptiveCounter) decayAnimation.owner;
                // The update and the warning happen only if the counter still equals the value
                // read. A concurrent change makes this a no-op.
                if (counter.current.compareAndSet(current, increased)) {
                    AdaptiveCounter.LOGGER.log(Level.WARNING, "Increased {0} to {1}", new Object[]{counter.name, Long.valueOf(increased)});
                    return;
                }
                return;
            case 26:
                startTransport();
                return;
            case 27:
                IdleConnection idleConnection = (IdleConnection) this.target;
                // Clears idleTask first, so scheduleIdleCheck can set a new one.
                idleConnection.idleTask = null;
                idleConnection.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Closes only if connected and more than 60000 ms have passed since lastActivity.
                // For example, with lastActivity 1000 the run at 61000 reschedules and the run at
                // 61001 closes. A disconnected connection also just reschedules.
                if (!idleConnection.isConnected() || currentTimeMillis <= idleConnection.lastActivity + 60000) {
                    idleConnection.scheduleIdleCheck();
                    return;
                }
                idleConnection.close("connection_idle");
                return;
            case 28:
                ConnectionManager connectionManager = (ConnectionManager) this.target;
                // Clears reconnectTask before deciding, so a later reconnect can schedule a new
                // task.
                connectionManager.reconnectTask = null;
                if (connectionManager.state.shouldReconnect()) {
                    connectionManager.reconnect();
                    return;
                }
                return;
            default:
                ((Refreshable) ((OwnerHolder) this.target).delegate).refresh();
                return;
        }
    }
}
