/*
 * Packs many small UI callbacks into one ActionCallback class: the kind fixed at construction
 * selects a branch of invoke, and the three Object fields carry that branch's inputs, cast back to
 * concrete types inside it. Fourteen numbered kinds plus a default cover these jobs: coroutine
 * launches on a given scope, bring-into-view rect math and queue draining, clearing a key,
 * building lazy-layout item wrappers, and clipboard copy with a fallback. They also handle share
 * and link intents, opening system settings, refreshing battery-optimization status and opening a
 * URI. Most branches return Unit.INSTANCE; a few return a Rect, an item wrapper, a Boolean or an
 * operation result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.compose.runtime.Anchor;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.State;
import androidx.compose.runtime.changelist.OperationErrorContext;
import androidx.compose.runtime.changelist.OperationKt;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.UriHandler;

import com.sybeto.vpn.R;
import com.sybeto.vpn.ui.activity.MainActivity;
import com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv$ViewModel;
import com.sybeto.vpn.ui.screen.main.MainState;
import com.sybeto.vpn.ui.screen.main.MainViewModel;
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel;
import com.sybeto.vpn.utils.FileLogger;

public final class MultiLambda4 implements ActionCallback {

    /**
     * Values 0 to 13 each have their own case; any other value falls to the default URI branch.
     */
    public final int kind;
    /**
     * Which field holds which argument depends on the constructor used; each case casts scope,
     * arg1 and arg2 to fixed types, so a kind paired with the wrong arguments fails with
     * ClassCastException when invoked.
     */
    public final Object scope;
    public final Object arg1;
    public final Object arg2;

    /**
     * Takes the coroutine scope first and stores it in scope, where branches that launch work read
     * it as a CoroutineScope2.
     */
    public MultiLambda4(CoroutineScope2 scope, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Fills the same fields as the other general constructor, only with arg1 passed first.
     */
    public MultiLambda4(Object arg1, Object scope, Object arg2, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.scope = scope;
        this.arg2 = arg2;
    }

    /**
     * Fixes kind to 13 and stores isIgnoredState in scope, not arg2, which is where case 13 reads
     * it back.
     */
    public MultiLambda4(Context context, MutableState refreshTrigger, MutableState isIgnoredState) {
        this.kind = 13;
        this.arg1 = context;
        this.arg2 = refreshTrigger;
        this.scope = isIgnoredState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ReadyState readyState = (ReadyState) arg1;
                CoroutineScope2 coroutineScope = (CoroutineScope2) scope;
                MutableState flag = (MutableState) arg2;
                // Only a ready state launches the background task and clears the flag; otherwise
                // nothing happens and the flag keeps its value.
                if (readyState.isReady()) {
                    CoroutineBuilders.launch(coroutineScope, null, null, new BackgroundTaskContinuation(readyState, null, 1), 3);
                    flag.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                BringIntoViewResponderNode node = (BringIntoViewResponderNode) arg1;
                Rect rect = BringIntoViewResponderNode.bringIntoViewIfAttached(node, (ChildCoordinates) scope, (LayoutNodeTask) arg2);
                Rect offsetRect = null;
                if (rect != null) {
                    RequesterNode requesterNode = node.requesterScope;
                    // A zero packed size means the requester has not been measured yet; the
                    // warning is logged, but the offset is still computed with that size.
                    if (IntSize.equalsPacked(requesterNode.size, 0L)) {
                        Logger.warn("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    long offsetRelativeToRoot = requesterNode.calculateOffset(rect, requesterNode.size);
                    // flips the sign of both packed coordinates
                    long rootOffset = offsetRelativeToRoot ^ 0x8000000080000000L;
                    offsetRect = rect.translate(rootOffset);
                }
                // Null when the node returns no rect.
                return offsetRect;
            }
            case 2: {
                RequesterNode requesterNode = (RequesterNode) arg1;
                ResultHolder resultHolder = (ResultHolder) scope;
                Owner owner = (Owner) arg2;
                
                // Resume pending requests from the end while their bounds are absent or already complete
                RequestQueue queue = requesterNode.queue;
                while (true) {
                    MutableVector items = queue.items;
                    // The loop ends on an empty queue or at the first request whose rect is still
                    // incomplete; entries before it stay queued.
                    if (items.getSize() == 0) break;
                    
                    PendingRequest pendingRequest = (PendingRequest) items.last();
                    Rect rect = (Rect) pendingRequest.block.invoke();
                    
                    boolean isComplete = true;
                    if (rect != null) {
                        isComplete = requesterNode.isComplete(rect, requesterNode.size);
                    }
                    
                    if (isComplete) {
                        // The request is removed from the tail before its continuation is resumed
                        // with Unit.
                        items.removeAt(items.getSize() - 1);
                        pendingRequest.continuation.resumeWith(Unit.INSTANCE);
                    } else {
                        break;
                    }
                }

                // After draining, the pending flag is cleared only once the node's own rect is
                // found and complete; otherwise it stays set for a later pass.
                if (requesterNode.pending) {
                    Rect rect = requesterNode.findRect();
                    if (rect != null && requesterNode.isComplete(rect, requesterNode.size)) {
                        requesterNode.pending = false;
                    }
                }
                
                // The updated rect leaves through the holder; the branch itself returns Unit.
                resultHolder.result = RequesterNode.updateRect(requesterNode, owner);
                return Unit.INSTANCE;
            }
            case 3: {
                Cleaner cleaner = (Cleaner) arg1;
                DialogSettingsVPNTv$ViewModel vm = (DialogSettingsVPNTv$ViewModel) scope;
                MutableState loadingState = (MutableState) arg2;
                
                // Clears the cleaner, then the view model's key, then resets the loading state to
                // 0, in that order.
                Cleaner.clear(cleaner);
                vm.clearKey();
                loadingState.setValue(0);
                
                return Unit.INSTANCE;
            }
            case 4: {
                State state = (State) arg1;
                LazyScope lazyScope = (LazyScope) scope;
                ItemLoader composeState = (ItemLoader) arg2;
                
                ItemSnapshot value = (ItemSnapshot) state.getValue();
                ProviderState alias = (ProviderState) lazyScope.layout.provider;
                ItemProvider factoryCallback = (ItemProvider) alias.getValue();
                // Combines the current item provider with the snapshot read from state; both are
                // read at invoke time, so each call uses the latest values.
                androidx.compose.foundation.lazy.layout.e semantics = new androidx.compose.foundation.lazy.layout.e(factoryCallback, value);
                return new ItemWrapper(lazyScope, value, composeState, semantics);
            }
            case 5: {
                Config config = (Config) arg1;
                CoroutineScope2 scope2 = (CoroutineScope2) scope;
                Config config2 = (Config) arg2;
                
                ValueFunction callback = (ValueFunction) config.settings.onExpand;
                Direction2 direction = Direction2.Expanded;
                // Only when the expand callback accepts Expanded is the coroutine launched, yet
                // the branch returns TRUE either way.
                if ((Boolean) callback.invoke(direction)) {
                    CoroutineBuilders.launch(scope2, null, null, new ExpandCoroutine(config2, null, 6), 3);
                }
                return Boolean.TRUE;
            }
            case 6: {
                Anchor key = (Anchor) arg1;
                SlotWriter node = (SlotWriter) scope;
                OperationErrorContext context = (OperationErrorContext) arg2;
                return OperationKt.a(key, node, context);
            }
            case 7: {
                ClipboardManager clipboardManager = (ClipboardManager) arg1;
                Context context = (Context) scope;
                State urlState = (MutableState) arg2;
                
                // A SecurityException from the clipboard manager is logged and the copy is retried
                // through the context helper; any other exception is only logged, so no failure of
                // the copy escapes this branch.
                try {
                    clipboardManager.setText(new ClipText((String) urlState.getValue()));
                } catch (SecurityException e) {
                    FileLogger.INSTANCE.e("ScreenDiagnostic", e);
                    try {
                        ContextExtKt.copyToClipboard(context, (String) urlState.getValue());
                    } catch (Exception e2) {
                        FileLogger.INSTANCE.e("ScreenDiagnostic", e2);
                    }
                } catch (Exception e) {
                     FileLogger.INSTANCE.e("ScreenDiagnostic", e);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                CoroutineScope2 scope2 = (CoroutineScope2) scope;
                Context context = (Context) arg1;
                MutableState urlState = (MutableState) arg2;
                
                CoroutineBuilders.launch(scope2, null, null, new DiagnosticsCoroutine(context, urlState, null, 1), 3);
                return Unit.INSTANCE;
            }
            case 9: {
                MainViewModel vm = (MainViewModel) arg1;
                MainActivity activity = (MainActivity) scope;
                ShareState state = (ShareState) arg2;
                
                // shareToExternalApp and then shareCancel run before the share link is read from
                // the state.
                vm.shareToExternalApp();
                vm.shareCancel();
                String message = ((MainState) state.state).getDialogShareLink();
                Intrinsics.checkNotNullParameter(activity, "<this>");
                Intrinsics.checkNotNullParameter(message, "message");
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    // The chooser title comes from a string resource; any exception while starting
                    // it, such as no app handling ACTION_SEND, is swallowed.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.di_share_title)));
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            }
            case 10: {
                MainViewModel vm = (MainViewModel) arg1;
                MainActivity activity = (MainActivity) scope;
                String url = (String) arg2;
                
                vm.dismissFrozenKeyDialog();
                ContextExtKt.openLink(activity, url);
                return Unit.INSTANCE;
            }
            case 11: {
                MainViewModel vm = (MainViewModel) arg1;
                Activity activity = (MainActivity) scope;
                MutableState isLoadingState = (MutableState) arg2;
                
                // Loading and connecting are reset first, so they are cleared even when no
                // settings screen can be opened.
                MainScreenKt.setBooleanState(isLoadingState, false);
                vm.setConnecting(false);
                Intrinsics.checkNotNullParameter(activity, "<this>");
                // Tries VPN settings, then wireless settings, then general settings, stopping at
                // the first that starts; if all three fail, nothing is reported.
                try { 
                    activity.startActivity(new Intent("android.settings.VPN_SETTINGS")); 
                } catch (Exception e) { 
                    try { 
                        activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS")); 
                    } catch (Exception e2) { 
                        try { 
                            activity.startActivity(new Intent("android.settings.SETTINGS")); 
                        } catch (Exception e3) {} 
                    } 
                }
                return Unit.INSTANCE;
            }
            case 12: {
                CoroutineScope2 scope2 = (CoroutineScope2) scope;
                PresetsViewModel vm = (PresetsViewModel) arg1;
                Activity activity = (Activity) arg2;
                
                CoroutineBuilders.launch(scope2, null, null, new ResumableTask(vm, activity, null, 24), 3);
                return Unit.INSTANCE;
            }
            case 13: {
                Context context = (Context) arg1;
                MutableState refreshTrigger = (MutableState) arg2;
                MutableState isIgnoredState = (MutableState) scope;
                
                // The trigger is reset before the query, and the ignored flag falls back to false
                // when no PowerManager is available.
                refreshTrigger.setValue(Boolean.FALSE);
                PowerManager pm = context.getSystemService(PowerManager.class);
                isIgnoredState.setValue(pm != null ? pm.isIgnoringBatteryOptimizations(context.getPackageName()) : false);
                return Unit.INSTANCE;
            }
            default: {
                UriHolder holder = (UriHolder) arg1;
                UriState uriState = (UriState) scope;
                UriHandler uriHandler = (UriHandler) arg2;
                UriResult result = (UriResult) uriState.result;
                
                // holder is used only for this null check, which throws NullPointerException when
                // it is null.
                holder.getClass();
                // Only a UriSuccess result opens a URI; other results do nothing, and a URI the
                // handler rejects with IllegalArgumentException is ignored.
                if (result instanceof UriSuccess) {
                    try {
                        uriHandler.openUri(((UriSuccess) result).uri);
                    } catch (IllegalArgumentException e) {
                        // Ignore
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
