/*
 * Runs one of many unrelated deferred jobs, chosen by the kind fixed at construction, against a
 * single target object cast to the type that kind expects. Jobs include phased RecyclerView item
 * animations, database repo connection setup and write replay, stream call callbacks, draining a
 * sequential executor's queue, a scheduled task loop, a WebSocket connect-and-handshake and its
 * writer loop, wake lock and RPC timeouts, and several measurement and upload tasks. Every
 * throwable from a branch passes through rethrow unwrapped. Case 5 shares the executor's state
 * field with drainQueue, and that field is only changed under the queue's lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

/**
 * Holds no mutable state of its own: kind picks the branch in run and target is the one object
 * that branch reads or changes.
 */
public final class TaskRunner implements Runnable {
    /**
     * Values 0 through 27 each have their own case; any other value falls to the default
     * trigger-registration branch.
     */
    public final int kind;
    /**
     * Its expected type depends on kind; a mismatched pairing surfaces as a ClassCastException
     * thrown from run.
     */
    public final Object target;

    // Runs queued tasks until the queue is empty, then restores the thread's interrupt flag.
    public void drainQueue() {
        // Marks whether this call has claimed the executor; the claim is made at most once, on the
        // first pass through the lock.
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SequentialExecutor) target).queue;
                Runnable runnable;
                synchronized (queue) {
                    // Under the lock, a state of 4 means another drain has already claimed the
                    // executor, so this call returns without running anything.
                    if (!started) {
                        SequentialExecutor executor = (SequentialExecutor) target;
                        if (executor.state == 4) {
                            break;
                        }
                        // runCount grows by one for each successful claim, not for each task run.
                        executor.runCount += 1L;
                        executor.state = 4;
                        started = true;
                    }
                    // Polling happens under the same lock as the claim, so an empty queue and the
                    // reset of state to 1 are seen together by other lock holders.
                    runnable = (Runnable) ((SequentialExecutor) target).queue.poll();
                    if (runnable == null) {
                        ((SequentialExecutor) target).state = 1;
                        break;
                    }
                }
                // Reading the flag clears it before each task, so one task's interrupt does not
                // reach the next; the flags are OR-ed and restored once in the finally block.
                interrupted |= Thread.interrupted();
                try {
                    // The task runs outside the lock, so other threads can add to the queue while
                    // it executes.
                    runnable.run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop moves on to the next task; an
                    // Error is not caught here and escapes to the case 5 handler in run.
                    LogUtil.logException("SequentialExecutor", "Exception while executing runnable " + String.valueOf(runnable), e);
                }
            }
        } finally {
            // Restored even when the loop ends by an exception, so callers still see an interrupt
            // that arrived during any task.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        // Any throwable from a branch, checked or not, leaves through rethrow without being
        // wrapped.
        try {
            int i = kind;
            switch (i) {
                case 0: {
                    // Starts the animator's pending work in phases: removals start at once, moves
                    // and changes start after the removal duration, and additions wait for
                    // removals plus the longer of the move and change durations.
                    RecyclerView view = (RecyclerView) target;
                    ItemAnimatorBase itemAnimator = view.J0;
                    if (itemAnimator != null) {
                        // Only this animator type carries the pending lists used below; any other
                        // ItemAnimatorBase subclass fails the cast.
                        StandardItemAnimator animator = (StandardItemAnimator) itemAnimator;
                        long removeDuration = animator.removeDuration;
                        ArrayList removals = animator.pendingRemovals;
                        // The four emptiness flags are captured before any list is cleared, so
                        // every later timing decision uses the state at entry.
                        boolean removalsEmpty = removals.isEmpty();
                        ArrayList moves = animator.pendingMoves;
                        boolean movesEmpty = moves.isEmpty();
                        ArrayList changes = animator.pendingChanges;
                        boolean changesEmpty = changes.isEmpty();
                        ArrayList additions = animator.pendingAdditions;
                        boolean additionsEmpty = additions.isEmpty();
                        // With nothing pending the whole block is skipped, but h1 is still cleared
                        // below.
                        if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                            for (ItemHolder holder : (ArrayList<ItemHolder>) removals) {
                                View itemView = holder.itemView;
                                ViewPropertyAnimator viewAnimator = itemView.animate();
                                // Each removal fades alpha to 0 over removeDuration, and its
                                // holder is added to removeAnimations before the animation starts.
                                animator.removeAnimations.add(holder);
                                viewAnimator.setDuration(removeDuration).alpha(0.0F)
                                        .setListener(new RemoveAnimationListener(animator, holder, viewAnimator, itemView))
                                        .start();
                            }
                            removals.clear();
                            if (!movesEmpty) {
                                // Moves are copied into a new batch that is stored in movesList
                                // before the pending list is cleared, so moves queued later start
                                // a separate batch.
                                ArrayList list = new ArrayList<>();
                                list.addAll(moves);
                                animator.movesList.add(list);
                                moves.clear();
                                PendingAnimationRunner runner = new PendingAnimationRunner(animator, list, 0);
                                // When removals are pending, the batch is posted on the first
                                // moved item's view to start after removeDuration; otherwise it
                                // runs at once.
                                if (!removalsEmpty) {
                                    View itemView = ((MoveInfo) list.get(0)).holder.itemView;
                                    WeakHashMap animatorMap = ViewCompatState.animatorMap;
                                    itemView.postOnAnimationDelayed(runner, removeDuration);
                                } else {
                                    runner.run();
                                }
                            }
                            // Changes are batched exactly like moves and use the same delay, so
                            // moves and changes begin together.
                            if (!changesEmpty) {
                                ArrayList list = new ArrayList<>();
                                list.addAll(changes);
                                animator.changesList.add(list);
                                changes.clear();
                                PendingAnimationRunner runner = new PendingAnimationRunner(animator, list, 1);
                                if (!removalsEmpty) {
                                    View itemView = ((ChangeInfo) list.get(0)).holder.itemView;
                                    WeakHashMap animatorMap = ViewCompatState.animatorMap;
                                    itemView.postOnAnimationDelayed(runner, removeDuration);
                                } else {
                                    runner.run();
                                }
                            }
                            if (!additionsEmpty) {
                                ArrayList list = new ArrayList<>();
                                list.addAll(additions);
                                animator.additionsList.add(list);
                                additions.clear();
                                PendingAnimationRunner runner = new PendingAnimationRunner(animator, list, 2);
                                // Additions run at once only when no other kind of animation is
                                // pending.
                                if (removalsEmpty && movesEmpty && changesEmpty) {
                                    runner.run();
                                } else {
                                    // Example: removeDuration 120, moveDuration 250,
                                    // changeDuration 250, with removals and moves pending but no
                                    // changes: delay = max(250, 0) + 120 = 370 ms.
                                    long removeDelay = removalsEmpty ? 0L : removeDuration;
                                    long delay = Math.max(!movesEmpty ? animator.moveDuration : 0L,
                                            !changesEmpty ? animator.changeDuration : 0L) + removeDelay;
                                    View itemView = ((ItemHolder) list.get(0)).itemView;
                                    WeakHashMap animatorMap = ViewCompatState.animatorMap;
                                    itemView.postOnAnimationDelayed(runner, delay);
                                }
                            }
                        }
                    }
                    // h1 is set false on every path through this case, including a null animator
                    // and an empty set of pending lists.
                    view.h1 = false;
                    return;
                }
                case 1: {
                    // Builds the repo's persistent connection and both sync managers, replays the
                    // restored writes in id order, then sets the auth and connection info entries
                    // to false.
                    DatabaseRepo repo = (DatabaseRepo) this.target;
                    RepoInfo repoInfo = (RepoInfo) repo.repoInfo;
                    String host = repoInfo.host;
                    String namespace = repoInfo.namespace;
                    boolean secure = repoInfo.secure;
                    // The connection target is rebuilt from the repo's host, namespace and secure
                    // flag.
                    HostInfo hostInfo = new HostInfo(host, namespace, secure, 4);
                    DatabaseConfig config = (DatabaseConfig) repo.config;
                    Platform platform = config.platform();
                    DatabaseLogger logger = (DatabaseLogger) config.logger;
                    TokenProvider authTokenProvider = (TokenProvider) config.authTokenProvider;
                    RunLoop runLoop = (RunLoop) config.runLoop;
                    // A config without a run loop is rejected before any connection state is
                    // built, because the run loop's executor backs both token bindings.
                    if (runLoop == null) {
                        throw new RuntimeException("Custom run loops are not supported!");
                    }
                    RepoExecutor executor = (RepoExecutor) runLoop.executor;
                    // Both the auth and the App Check token providers are wrapped with the same
                    // run-loop executor.
                    ProviderBinding authBinding = new ProviderBinding(9, authTokenProvider, executor);
                    TokenProvider appCheckTokenProvider = (TokenProvider) config.appCheckTokenProvider;
                    if (runLoop == null) {
                        throw new RuntimeException("Custom run loops are not supported!");
                    }
                    ProviderBinding appCheckBinding = new ProviderBinding(9, appCheckTokenProvider, executor);
                    if (runLoop == null) {
                        throw new RuntimeException("Custom run loops are not supported!");
                    }
                    String userAgent = (String) config.userAgent;
                    String applicationId = ((FirebaseApp) config.firebaseApp).getOptions().getApplicationId();
                    // Mode 0 is Context.MODE_PRIVATE, so the SSL cache directory is created in the
                    // app's private storage.
                    String absolutePath =
                        ((Context) config.platform().context).getApplicationContext().getDir("sslcache", 0).getAbsolutePath();
                    ConnectionContext connectionContext = new ConnectionContext();
                    connectionContext.logger = logger;
                    connectionContext.authTokenProvider = authBinding;
                    connectionContext.appCheckTokenProvider = appCheckBinding;
                    connectionContext.executor = executor;
                    connectionContext.userAgent = userAgent;
                    connectionContext.applicationId = applicationId;
                    connectionContext.sslCacheDirectory = absolutePath;
                    platform.getClass();
                    // The repo is passed to the connection as its delegate; the connection also
                    // listens for the app's background-state changes.
                    PersistentConnection connection = new PersistentConnection(connectionContext, hostInfo, repo);
                    ((FirebaseApp) platform.firebaseApp).addBackgroundStateChangeListener(new BackgroundStateListener(connection));
                    // repo.connection is assigned before the token listeners are registered and
                    // before refreshTokens, which is reached through repo.connection.
                    repo.connection = connection;
                    ((TokenProvider) config.authTokenProvider).addTokenChangeListener(
                            (RepoExecutor) ((RunLoop) config.runLoop).executor, new ValueBox(repo));
                    ((TokenProvider) config.appCheckTokenProvider).addTokenChangeListener(
                            (RepoExecutor) ((RunLoop) config.runLoop).executor, new RepoTokenListener(repo, 7));
                    ((PersistentConnection) repo.connection).refreshTokens();
                    // The server sync manager and the info sync manager each get their own
                    // TransactionManager, so their persistence work is kept separate.
                    TransactionManager serverTransactions = new TransactionManager(2);
                    ValueBox clockBox = new ValueBox();
                    clockBox.value = TimeSources.DEFAULT;
                    repo.clockHolder = clockBox;
                    repo.counter = new SimpleSource(29);
                    EmptyTree emptyTree = new EmptyTree();
                    // Info data starts as a holder around an empty tree, ready for the updateInfo
                    // calls at the end of this case.
                    repo.infoData = new CompositeHolder((Object) null, (Object) null, (Object) emptyTree, 5);
                    TransactionManager infoTransactions = new TransactionManager(2);
                    InfoListenProvider infoListenProvider = new InfoListenProvider(repo, 14);
                    repo.infoSyncManager = new SyncManager(config, infoTransactions, infoListenProvider);
                    ServerListenProvider serverListenProvider = new ServerListenProvider(repo, 16);
                    repo.serverSyncManager = new SyncManager(config, serverTransactions, serverListenProvider);
                    RepoLogger repoLogger = (RepoLogger) repo.logger;
                    List writes = Collections.EMPTY_LIST;
                    // Values computed once from the repo clock, used to resolve deferred server
                    // values in every replayed write before it is persisted.
                    HashMap serverValues = DeferredValues.generate((RepoClock) repo.clock);
                    long lastWriteId = Long.MIN_VALUE;
                    for (WriteRecord write : (List<WriteRecord>) writes) {
                        WriteCompletion completion = new WriteCompletion(13, repo, false, write);
                        long writeId = write.writeId;
                        NodePath path = write.path;
                        // Write ids must strictly increase: lastWriteId starts at Long.MIN_VALUE,
                        // so any first id passes, but ids 5 then 5, or 5 then 3, reach the
                        // IllegalStateException.
                        if (lastWriteId < writeId) {
                            // Overwrites are resent with the "p" action and the full node value;
                            // merges go out with "m" and a map of child values.
                            if (write.isOverwrite()) {
                                if (repoLogger.isDebugEnabled()) {
                                    repoLogger.debug("Restoring overwrite with id " + writeId, null);
                                }
                                PersistentConnection restoreConnection = (PersistentConnection) repo.connection;
                                List segments = path.asList();
                                Object value = write.overwrite().getValue(true);
                                restoreConnection.sendPut("p", segments, value, null, completion);
                                DataNode node = write.overwrite();
                                SyncManager serverSync = (SyncManager) repo.serverSyncManager;
                                CallbackHub resolver = new CallbackHub(12, serverSync, false, path);
                                // The node sent to the server keeps its deferred values, while the
                                // persisted copy has them resolved against serverValues.
                                DataNode resolved = DeferredValues.resolveNode(node, resolver, serverValues);
                                SyncManager persistSync = (SyncManager) repo.serverSyncManager;
                                DataNode overwrite = write.overwrite();
                                long persistId = write.writeId;
                                persistSync.getClass();
                                Assertions.check("We shouldn't be persisting non-visible writes.", true);
                                ((TransactionManager) persistSync.transactions).runInTransaction(
                                        new PersistWriteTask(persistSync, path, overwrite, persistId, resolved, 0));
                            } else {
                                if (repoLogger.isDebugEnabled()) {
                                    repoLogger.debug("Restoring merge with id " + writeId, null);
                                }
                                ((PersistentConnection) repo.connection).sendPut("m", path.asList(), write.merge().toValueMap(), null, completion);
                                // The merge path repeats the overwrite path, but resolves and
                                // persists a MergeSet and passes 1 instead of 0 to
                                // PersistWriteTask.
                                MergeSet merge = write.merge();
                                SyncManager serverSync = (SyncManager) repo.serverSyncManager;
                                MergeSet resolvedMerge = DeferredValues.resolveMerge(merge, serverSync, path, serverValues);
                                SyncManager persistSync = (SyncManager) repo.serverSyncManager;
                                MergeSet persistMerge = write.merge();
                                long persistId = write.writeId;
                                ((TransactionManager) persistSync.transactions).runInTransaction(
                                        new PersistWriteTask(persistSync, path, persistMerge, persistId, resolvedMerge, 1));
                            }
                            // Updated only after the write has been sent and persisted, so the
                            // order check compares against the last write that was handled.
                            lastWriteId = writeId;
                        } else {
                            throw new IllegalStateException("Write ids were not in order.");
                        }
                    }
                    // Both info entries start as false after setup.
                    repo.updateInfo(InfoKeys.AUTH_STATE, Boolean.FALSE);
                    repo.updateInfo(InfoKeys.CONNECTION_STATE, Boolean.FALSE);
                    return;
                }
                case 2: {
                    StreamCall call = (StreamCall) target;
                    // A cancelled call gets no ready callback.
                    if (!call.cancelled) {
                        call.listener.onReady();
                    }
                    return;
                }
                case 3: {
                    PendingDelivery delivery = (PendingDelivery) this.target;
                    // The message is delivered on the call that owns the pending delivery.
                    StreamCall call = (StreamCall) delivery.owner.call;
                    StreamMessage message = delivery.message;
                    CallLog callLog = StreamCall.LOGGER;
                    call.deliver(message);
                    return;
                }
                case 4:
                    ((DeferredAction) target).execute();
                    return;
                case 5:
                    // If a task throws an Error, state is reset to 1 under the queue lock before
                    // rethrowing, so the executor is not left marked as claimed.
                    try {
                        drainQueue();
                        return;
                    } catch (Error e) {
                        synchronized (((SequentialExecutor) target).queue) {
                            ((SequentialExecutor) target).state = 1;
                        }
                        throw e;
                    }
                case 6:
                    ((StaggeredGridLayoutManager) target).A0();
                    return;
                case 7:
                    // Keeps taking tasks until awaitTaskToRun returns null; the wait is done while
                    // holding the runner's monitor.
                    while (true) {
                        ScheduledTaskRunner runner = (ScheduledTaskRunner) target;
                        QueuedTask task;
                        synchronized (runner) {
                            task = runner.awaitTaskToRun();
                        }
                        if (task == null) {
                            return;
                        }
                        TaskQueue queue = task.queue;
                        NullChecks.checkNotNull(queue);
                        ScheduledTaskRunner currentRunner = (ScheduledTaskRunner) target;
                        // The FINE check is made once per task; startNanos stays -1 when logging
                        // is off and is then never read.
                        boolean isLoggable = ScheduledTaskRunner.logger.isLoggable(Level.FINE);
                        long startNanos;
                        if (isLoggable) {
                            startNanos = System.nanoTime();
                            TaskLogging.log(task, queue, "starting");
                        } else {
                            startNanos = -1L;
                        }
                        // A throwing task ends this loop: the throwable escapes after the
                        // resubmission below.
                        try {
                            ScheduledTaskRunner.runTask(currentRunner, task);
                        } catch (Throwable th) {
                            // Resubmit so the remaining tasks keep running on another thread.
                            try {
                                ((ThreadPoolExecutor) currentRunner.backend.executor).execute(this);
                                throw th;
                            } finally {
                                // Logging sits in finally, so the failure time is written even if
                                // execute itself throws.
                                if (isLoggable) {
                                    TaskLogging.log(task, queue, "failed a run in ".concat(TaskLogging.formatDuration(System.nanoTime() - startNanos)));
                                }
                            }
                        }
                        // Elapsed time is logged only for tasks that returned normally.
                        if (isLoggable) {
                            TaskLogging.log(task, queue, "finished run in ".concat(TaskLogging.formatDuration(System.nanoTime() - startNanos)));
                        }
                    }
                case 8: {
                    // Clicks the view, then jumps its drawables to their current state so no
                    // drawable transition animates after the click.
                    View endIconView = ((TextInputLayout) target).d0.h0;
                    endIconView.performClick();
                    endIconView.jumpDrawablesToCurrentState();
                    return;
                }
                case 9: {
                    // Null checks at both levels make this case a no-op when either object is
                    // absent.
                    ActionMenuView actionMenuView = ((Toolbar) this.target).b0;
                    if (actionMenuView != null) {
                        ActionMenuPresenter presenter = actionMenuView.u0;
                        if (presenter != null) {
                            presenter.n();
                        }
                    }
                    return;
                }
                case 10:
                    ((PagerController) target).updateScrollState(0);
                    return;
                // 0 is ViewPager's idle scroll state.
                case 11:
                    ((ViewPager) target).setScrollState(0);
                    return;
                case 12: {
                    // Opens the socket, performs the HTTP upgrade handshake by reading header
                    // lines one byte at a time, checks the status line and headers, then starts
                    // the writer thread, posts the open event and begins reading.
                    SocketClient client = (SocketClient) target;
                    try {
                        Socket socket = client.createSocket();
                        // The socket is published under the client's lock; if the client reached
                        // state 5 meanwhile, the new socket is closed and dropped, and the finally
                        // block still runs.
                        synchronized (client) {
                            client.socket = socket;
                            if (client.state == 5) {
                                try {
                                    client.socket.close();
                                } catch (IOException e3) {
                                    throw new RuntimeException(e3);
                                }
                                client.socket = null;
                                return;
                            }
                        }
                        InputStream inputStream = socket.getInputStream();
                        DataInputStream dataInputStream = new DataInputStream(inputStream);
                        OutputStream outputStream = socket.getOutputStream();
                        // The handshake request is written before any response byte is read.
                        outputStream.write(client.handshake.handshakeRequest());
                        // Each header line must fit in 1000 bytes and end with CR LF (13 then 10);
                        // the buffer is replaced after each line.
                        byte[] lineBuffer = new byte[1000];
                        ArrayList lines = new ArrayList();
                        boolean handshakeComplete = false;
                        int position = 0;
                        while (!handshakeComplete) {
                            int read = dataInputStream.read();
                            if (read == -1) {
                                throw new WebSocketException("Connection closed before handshake was complete");
                            }
                            lineBuffer[position] = (byte) read;
                            int next = position + 1;
                            if (lineBuffer[position] == 10 && lineBuffer[position - 1] == 13) {
                                // The whole 1000-byte buffer is decoded, and trim strips both the
                                // CR LF and the zero bytes left unused.
                                String line = new String(lineBuffer, SocketClient.CHARSET);
                                // A blank line marks the end of the headers.
                                if (line.trim().equals("")) {
                                    handshakeComplete = true;
                                } else {
                                    lines.add(line.trim());
                                }
                                lineBuffer = new byte[1000];
                                position = 0;
                            } else if (next == 1000) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("Unexpected long line in handshake: ");
                                stringBuilder.append(new String(lineBuffer, SocketClient.CHARSET));
                                throw new WebSocketException(stringBuilder.toString());
                            } else {
                                position = next;
                            }
                        }
                        CompositeHolder handshake = client.handshake;
                        // The first line is the status line; it is verified and removed so that
                        // only header lines remain.
                        String statusLine = (String) lines.get(0);
                        handshake.getClass();
                        CompositeHolder.verifyStatusLine(statusLine);
                        lines.remove(0);
                        HashMap headers = new HashMap();
                        // Each line is split at the first ": "; both name and value are lowercased
                        // with Locale.US, so the header checks do not depend on case or on the
                        // device locale.
                        for (String headerLine : (ArrayList<String>) lines) {
                            String[] split = headerLine.split(": ", 2);
                            Locale locale = Locale.US;
                            headers.put(split[0].toLowerCase(locale), split[1].toLowerCase(locale));
                        }
                        client.handshake.getClass();
                        CompositeHolder.verifyHeaders(headers);
                        SocketWriter writer = client.writer;
                        writer.getClass();
                        // The writer sends through a channel over the same output stream used for
                        // the handshake, and the reader takes over the DataInputStream.
                        writer.channel = Channels.newChannel(outputStream);
                        client.reader.input = dataInputStream;
                        // State 3 is set before the writer thread starts and before the open event
                        // is posted.
                        client.state = 3;
                        client.writer.thread.start();
                        // The open event runs on the owner's executor, while reading begins on
                        // this thread.
                        CallbackHub eventHandler = client.eventHandler;
                        ((EventTarget) eventHandler.owner).executor.execute(new OpenedEvent(eventHandler, 0));
                        client.reader.startReading();
                    } catch (WebSocketException e) {
                        // Handshake failures are reported as they are; any other throwable is
                        // wrapped with an "error while connecting" message and its cause.
                        client.eventHandler.onError(e);
                    } catch (Throwable th) {
                        CallbackHub eventHandler = client.eventHandler;
                        StringBuilder sb = new StringBuilder("error while connecting: ");
                        sb.append(th.getMessage());
                        eventHandler.onError(new WebSocketException(sb.toString(), th));
                    } finally {
                        // closeSocket runs on every exit from this case: the early return, an
                        // error, or after startReading returns.
                        client.closeSocket();
                    }
                    return;
                }
                case 13: {
                    // Sends queued buffers until the writer is stopped or the thread is
                    // interrupted, then flushes whatever is still queued.
                    SocketWriter writer = (SocketWriter) target;
                    try {
                        // take blocks until a buffer is available; Thread.interrupted also clears
                        // the flag, so the flush loop below can still call take.
                        while (!writer.stopped && !Thread.interrupted()) {
                            ByteBuffer buffer = (ByteBuffer) writer.pendingBuffers.take();
                            writer.channel.write(buffer);
                        }
                        // Buffers left after a stop are still written, so queued data is sent
                        // before the thread exits.
                        while (!writer.pendingBuffers.isEmpty()) {
                            ByteBuffer buffer = (ByteBuffer) writer.pendingBuffers.take();
                            writer.channel.write(buffer);
                        }
                    } catch (IOException e4) {
                        // An IO failure is reported to the event handler; the socket is closed
                        // only while the client is in state 3, and finishClose runs in either
                        // case.
                        WebSocketException error = new WebSocketException("IO Exception", e4);
                        SocketClient client = writer.client;
                        client.eventHandler.onError(error);
                        if (client.state == 3) {
                            client.closeSocket();
                        }
                        client.finishClose();
                    } catch (InterruptedException e5) {
                    }
                    return;
                }
                case 14: {
                    // h runs on this thread; its result is passed to d0.i.
                    Worker worker = (Worker) target;
                    try {
                        WorkResult result = worker.h();
                        worker.d0.i(result);
                    } catch (Throwable th7) {
                        // A throwable from h, or from passing its result on, goes to j.
                        worker.d0.j(th7);
                    }
                    return;
                }
                case 15:
                    ((ClientHandle) target).processPending();
                    return;
                case 16: {
                    // The message includes the runtime class name of the client being
                    // disconnected.
                    ApiClient apiClient = ((ClientHandle) ((ValueBox) target).value).client;
                    apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
                // Code 4 is ConnectionResult.SIGN_IN_REQUIRED.
                case 17:
                    ((SignInCallbacks) target).connectionListener.onConnectionFailed(new ConnectionResult(4));
                    return;
                case 18:
                    throw null;
                case 19: {
                    // Runs under the wake lock's own lock so the held check and the releases are
                    // not interleaved with other holders of that lock.
                    WakeLockHolder wakeLock = (WakeLockHolder) target;
                    synchronized (wakeLock.lock) {
                        if (wakeLock.isHeld()) {
                            Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                            // One normal release is tried first; if the lock is still held, the
                            // count is set to 1 and a forced release follows.
                            wakeLock.releaseOnce();
                            if (wakeLock.isHeld()) {
                                wakeLock.holdCount = 1;
                                wakeLock.forceRelease();
                            }
                        }
                    }
                    return;
                }
                case 20:
                    // The warning is logged only when fail returns true for the TIMEOUT error.
                    if (((PendingRpc) target).fail(new IOException("TIMEOUT"))) {
                        Log.w("Rpc", "No response");
                    }
                    return;
                case 21: {
                    SyncHolder holder = (SyncHolder) this.target;
                    // The close is done while holding the holder's lock.
                    synchronized (holder.lock) {
                        ((ResourceCloser) holder.state).close();
                    }
                    return;
                }
                case 22:
                    ((UploadTask) target).controller.startUploads();
                    return;
                case 23: {
                    ServiceClient serviceClient = ((ServiceConnectionHandler) target).client;
                    Context context = ((MeasurementCore) serviceClient.core).context;
                    // Reports the measurement service as disconnected, using a ComponentName built
                    // from the app context.
                    serviceClient.onServiceDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                    return;
                }
                case 24: {
                    ServiceClient serviceClient = ((ServiceConnectionHandler) ((ConnectionEvent) this.target).handler).client;
                    Scheduler scheduler = ((MeasurementCore) serviceClient.core).scheduler;
                    // The scheduler must be ready before the reconnect task is posted to it.
                    MeasurementCore.requireReady(scheduler);
                    scheduler.post(new ReconnectTask(serviceClient, 0));
                    return;
                }
                case 25: {
                    // Records that the app went to the background and notifies the measurement
                    // service; when batch upload is enabled it also schedules an upload.
                    BackgroundEvent event = (BackgroundEvent) target;
                    SessionTracker tracker = (SessionTracker) event.owner.tracker;
                    // Worker-thread checks come before the preference and the tracker field are
                    // changed.
                    tracker.checkOnWorker();
                    MeasurementCore core = (MeasurementCore) tracker.core;
                    MeasurementLog log = core.log;
                    Context context = core.context;
                    MeasurementCore.requireReady(log);
                    log.infoLog.log("Application going to the background");
                    MeasurementPrefs prefs = core.prefs;
                    MeasurementCore.requireInitialized(prefs);
                    // The background state is stored both in preferences and on the tracker.
                    prefs.backgroundState.set(true);
                    tracker.checkOnWorker();
                    tracker.inBackground = true;
                    FeatureConfig featureConfig = core.config;
                    // The session timer is updated with the event's elapsed time and its task
                    // cancelled, unless session tracking is disabled.
                    if (!featureConfig.isSessionTrackingDisabled()) {
                        long elapsedTime = event.elapsedTime;
                        SessionTimer sessionTimer = tracker.sessionTimer;
                        sessionTimer.update(elapsedTime, false, false);
                        ((SessionTask) sessionTimer.task).cancel();
                    }
                    long timestamp = event.timestamp;
                    MeasurementCore.requireReady(log);
                    log.debugLog.logValue(timestamp, "Application backgrounded at: timestamp_millis");
                    MeasurementServices services = core.services;
                    MeasurementCore.requireActive(services);
                    services.checkOnWorker();
                    MeasurementCore servicesCore = (MeasurementCore) services.core;
                    services.checkInitialized();
                    // The service client must be on the worker and initialized before the app info
                    // is built.
                    ServiceClient serviceClient = servicesCore.serviceClient();
                    serviceClient.checkOnWorker();
                    serviceClient.checkInitialized();
                    notifyService: {
                        // A remote service older than version 242600 is not sent the app info.
                        if (serviceClient.usesRemoteService()) {
                            MeasurementUtils utils = ((MeasurementCore) serviceClient.core).utils;
                            MeasurementCore.requireInitialized(utils);
                            if (utils.serviceVersion() < 242600) {
                                break notifyService;
                            }
                        }
                        ServiceClient appInfoClient = servicesCore.serviceClient();
                        appInfoClient.checkOnWorker();
                        appInfoClient.checkInitialized();
                        // App info is built and handed to runOrQueue as a ServiceCallTask.
                        zzr appInfo = appInfoClient.buildAppInfo(true);
                        appInfoClient.runOrQueue(new ServiceCallTask(appInfoClient, appInfo, 2));
                    }
                    if (featureConfig.isEnabled(null, MeasurementFlags.SGTM_BATCH_UPLOAD)) {
                        MeasurementUtils utils = core.utils;
                        MeasurementCore.requireInitialized(utils);
                        long latency;
                        // A package matching the preview key always uses a fixed 1000 ms latency;
                        // other packages read it from the SGTM upload latency flag.
                        if (utils.matchesPreview(context.getPackageName(), featureConfig.previewKey)) {
                            latency = 1000L;
                        } else {
                            latency = featureConfig.getLong(context.getPackageName(), MeasurementFlags.SGTM_UPLOAD_LATENCY);
                        }
                        MeasurementCore.requireReady(log);
                        log.verboseLog.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                        MeasurementCore.requireService(core.uploadScheduler);
                        // The upload scheduler must be in service before scheduling.
                        core.uploadScheduler.scheduleUpload(latency);
                    }
                    return;
                }
                case 26: {
                    // Creates and initializes the upload components in a fixed order, marks the
                    // controller initialized, prunes stale trigger URIs, records the first init
                    // time and starts uploads.
                    AppUploadController appUploadController = (AppUploadController) target;
                    appUploadController.scheduler().checkOnWorker();
                    appUploadController.state = new ControllerState(appUploadController);
                    TriggerUriStore triggerUriStore = new TriggerUriStore(appUploadController);
                    triggerUriStore.initialize();
                    appUploadController.triggerUriStore = triggerUriStore;
                    ConfigSource configSource = appUploadController.configSource;
                    FeatureConfig featureConfig = appUploadController.config();
                    // The config source must be non-null before it is handed to the feature
                    // config.
                    ArgChecks.checkNotNull(configSource);
                    featureConfig.source = configSource;
                    UploadPrefs uploadPrefs = new UploadPrefs(appUploadController);
                    uploadPrefs.initialize();
                    appUploadController.prefs = uploadPrefs;
                    SessionStore sessionStore = new SessionStore(appUploadController);
                    sessionStore.initialize();
                    appUploadController.sessionStore = sessionStore;
                    PropertyStore propertyStore = new PropertyStore(appUploadController, 1);
                    propertyStore.initialize();
                    appUploadController.propertyStore = propertyStore;
                    DataFilter dataFilter = new DataFilter(appUploadController);
                    dataFilter.initialize();
                    appUploadController.dataFilter = dataFilter;
                    appUploadController.uploadTask = new UploadTask(appUploadController);
                    // A mismatch between initialized and expected component counts is only logged;
                    // initialization still goes on.
                    if (appUploadController.initializedCount != appUploadController.expectedCount) {
                        appUploadController.log().errorLog.logValues(appUploadController.initializedCount, appUploadController.expectedCount, "Not all upload components initialized");
                    }
                    // The initialized flag is set after every component is assigned.
                    appUploadController.initialized.set(true);
                    appUploadController.log().verboseLog.log("UploadController is now fully initialized");
                    appUploadController.scheduler().checkOnWorker();
                    triggerUriStore = appUploadController.triggerUriStore;
                    AppUploadController.checkRegistered(triggerUriStore);
                    triggerUriStore.beginMaintenance();
                    TriggerUriStore maintainedStore = appUploadController.triggerUriStore;
                    AppUploadController.checkRegistered(maintainedStore);
                    maintainedStore.checkOnWorker();
                    maintainedStore.checkInitialized();
                    if (maintainedStore.isDatabaseReady()) {
                        MeasurementFlag maxAge = MeasurementFlags.TRIGGER_URI_MAX_AGE;
                        // A max age of 0 turns pruning off.
                        if (((Long) maxAge.get(null)).longValue() != 0L) {
                            SQLiteDatabase database = maintainedStore.getDatabase();
                            MeasurementCore measurementCore = (MeasurementCore) maintainedStore.core;
                            measurementCore.clock.getClass();
                            // Rows whose timestamp differs from now by more than the max age, in
                            // either direction, are deleted: with max age 1000 and now 10000, rows
                            // at 8500 and at 11500 both go.
                            int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                            if (delete > 0) {
                                MeasurementLog measurementLog = measurementCore.log;
                                MeasurementCore.requireReady(measurementLog);
                                measurementLog.verboseLog.logValue(delete, "Deleted stale trigger uris. rowsDeleted");
                            }
                        }
                    }
                    // An init time of 0 means unset, so the current time is recorded only once.
                    if (appUploadController.prefs.initTime.get() == 0L) {
                        LongPref initTime = appUploadController.prefs.initTime;
                        appUploadController.clock().getClass();
                        initTime.set(System.currentTimeMillis());
                    }
                    appUploadController.startUploads();
                    return;
                }
                case 27: {
                    MeasurementCore core = (MeasurementCore) ((UploadTrigger) target).core;
                    MeasurementCore.requireService(core.uploadScheduler);
                    // The upload is scheduled with the UPLOAD_LATENCY flag value.
                    core.uploadScheduler.scheduleUpload((Long) MeasurementFlags.UPLOAD_LATENCY.get(null));
                    return;
                }
                default: {
                    // Registers a trigger on a new thread, but only when triggerEligibility
                    // returns 1; otherwise it logs a warning and stops.
                    MeasurementCore core = (MeasurementCore) target;
                    MeasurementUtils utils = core.utils;
                    MeasurementServices services = core.services;
                    MeasurementCore.requireInitialized(utils);
                    utils.checkOnWorker();
                    if (utils.triggerEligibility() != 1L) {
                        MeasurementLog log = core.log;
                        MeasurementCore.requireReady(log);
                        log.warnLog.log("registerTrigger called but app not eligible");
                        return;
                    }
                    MeasurementCore.requireActive(services);
                    services.checkOnWorker();
                    PendingJob pendingJob = services.pendingJob;
                    // A pending job, if there is one, is cancelled before the new registration
                    // thread starts.
                    if (pendingJob != null) {
                        pendingJob.cancel();
                    }
                    MeasurementCore.requireActive(services);
                    new Thread(new TriggerRegistration(services, 3)).start();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw keeps the compiler's flow check satisfied.
            throw rethrow(thrown);
        }
    }

    /**
     * The flag argument is not stored; this constructor always selects kind 22.
     */
    public TaskRunner(UploadTask uploadTask, boolean flag) {
        kind = 22;
        target = uploadTask;
    }

    /**
     * Only setupTarget is kept, and kind is fixed at 18.
     */
    public TaskRunner(SetupOwner setupOwner, SetupTarget setupTarget) {
        kind = 18;
        target = setupTarget;
    }

    /**
     * General constructor: the caller supplies both the target and the kind, with no check that
     * they match.
     */
    public TaskRunner(Object obj, int i) {
        kind = i;
        target = obj;
    }

    /**
     * The signal argument is not stored; kind is fixed at 26 with the controller as target.
     */
    public TaskRunner(AppUploadController controller, InitSignal signal) {
        kind = 26;
        target = controller;
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked throwable is thrown as is,
     * without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
