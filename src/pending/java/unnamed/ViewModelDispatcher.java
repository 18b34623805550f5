/*
 * Binds one receiver to one no-argument action chosen by kind and runs that action when invoke()
 * is called. Cases 0 to 2 answer questions about the current thread, 3 and 5 return a value
 * fetched from the receiver, 6 settles a pending focus transaction, and 7 looks up a focus target.
 * The remaining cases call a single receiver method and return Unit.INSTANCE. The receiver is cast
 * to the type its case expects, so a kind paired with the wrong receiver throws
 * ClassCastException.
 */
package unnamed;

import android.os.Looper;

import com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv$ViewModel;
import com.sybeto.vpn.ui.screen.main.MainViewModel;
import com.sybeto.vpn.ui.screen.presets.PresetsViewModel;

public final class ViewModelDispatcher extends FunctionReferenceBase implements ActionCallback {
    /**
     * Fixed at construction; values 0 to 28 are matched explicitly, and any other value, negatives
     * included, falls to the default case.
     */
    public final int kind;

    /**
     * Takes its arguments in a different order from the superclass constructor, which receives
     * flags before owner and receiver.
     */
    public ViewModelDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.kind = kind;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke() {
        String name;
        switch (this.kind) {
            // The getClass call on the receiver only throws NullPointerException when the receiver
            // is null; the answer depends only on whether the current thread's name starts with
            // the given prefix.
            case 0:
                ((FirebaseThreadFactory) this.receiver).getClass();
                name = Thread.currentThread().getName();
                ViewUtils.checkNotNullValue(name, "<get-threadName>(...)");
                return StringUtils.startsWith(name, "Firebase Background Thread #", false);
            case 1:
                ((FirebaseThreadFactory) this.receiver).getClass();
                name = Thread.currentThread().getName();
                ViewUtils.checkNotNullValue(name, "<get-threadName>(...)");
                return StringUtils.startsWith(name, "Firebase Blocking Thread #", false);
            // Boxed true on any thread other than the main looper's thread.
            case 2:
                ((FirebaseThreadFactory) this.receiver).getClass();
                return Boolean.valueOf(!Looper.getMainLooper().isCurrentThread());
            case 3:
                return ((ResultHolder) this.receiver).getResult();
            case 4:
                ((DialogSettingsVPNTv$ViewModel) this.receiver).activate();
                return Unit.INSTANCE;
            case 5:
                return ((CacheLoader) this.receiver).load();
            case 6:
                // Commits a focus transaction. Nodes in the visited set receive their final focus
                // state, owner focus is cleared when nothing holds focus, and the transaction
                // state is reset at the end whichever branch ran.
                FocusTransactionState focusTransactionState = (FocusTransactionState) this.receiver;
                IdentitySet pending = focusTransactionState.pendingSet;
                IdentitySet visited = focusTransactionState.visitedSet;
                FocusOwnerHolder focusOwnerHolder = focusTransactionState.holder;
                FocusTargetNode focusTargetNode = focusOwnerHolder.focusTarget;
                // With no focus target, every node still in visited is reset to Inactive by the
                // sweep below.
                if (focusTargetNode == null) {
                    Object[] values = visited.values;
                    long[] control = visited.control;
                    // Scans the visited set's storage: each long in control carries eight one-byte
                    // slot markers, and a marker below 128 marks a filled slot whose element sits
                    // in values at group*8+slot.
                    int lastGroup = control.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = control[group];
                            // A group is skipped only when this bit test shows every one of its
                            // eight markers to be unfilled.
                            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Each group scans eight slots except the last, which scans seven
                                // before the loop stops. With control.length 3, lastGroup is 1, so
                                // group 0 scans 8 slots and group 1 scans 7.
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((word & 255) < 128) {
                                        FocusAwareNode focusAwareNode = (FocusAwareNode) values[(group << 3) + slot];
                                        focusAwareNode.setFocusState(FocusState.Inactive);
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (focusTargetNode.isAttached()) {
                    // If the target is still listed as pending, invalidate() runs before its state
                    // is read on the next line.
                    if (pending.contains(focusTargetNode)) {
                        focusTargetNode.invalidate();
                    }
                    FocusState focusState = focusTargetNode.getFocusState();
                    if (!focusTargetNode.getNode().isAttached()) {
                        Preconditions2.check("visitAncestors called on an unattached node");
                    }
                    ModifierNode node = focusTargetNode.getNode();
                    NodeChainLink chainLink = NodeUtils.chainRefOf(focusTargetNode);
                    // Walks ancestors from the target upward across the node chain, visiting only
                    // nodes whose kind set meets mask 5120, which contains the 1024 bit.
                    // targetCount counts the 1024-kind nodes met so far.
                    int targetCount = 0;
                    while (chainLink != null) {
                        // A chain link is searched only when its aggregate child kinds meet the
                        // mask, so links with no matching node are skipped whole.
                        if ((((ModifierNode) chainLink.link.node).getAggregateChildKindSet$ui_release() & 5120) != 0) {
                            for (; node != null; node = node.getParent$ui_release()) {
                                if ((node.getKindSet$ui_release() & 5120) != 0) {
                                    if ((node.getKindSet$ui_release() & 1024) != 0) {
                                        targetCount++;
                                    }
                                    if (node instanceof FocusAwareNode && visited.contains(node)) {
                                        // While at most one 1024-kind node has been counted, a
                                        // visited node takes the target's captured state; after
                                        // that it becomes ActiveParent. For example, the first
                                        // such node met makes the count 1 and keeps focusState,
                                        // and the second makes it 2, so that node and every
                                        // visited node above it get ActiveParent.
                                        if (targetCount <= 1) {
                                            ((FocusAwareNode) node).setFocusState(focusState);
                                        } else {
                                            ((FocusAwareNode) node).setFocusState(FocusState.ActiveParent);
                                        }
                                        // Removing the node keeps the Inactive sweep below from
                                        // overwriting the state just set.
                                        visited.remove(node);
                                    }
                                }
                            }
                        }
                        // The walk continues from the parent of the next link's node. When a next
                        // link exists but has no link, node becomes null and the for loop does
                        // nothing on that pass.
                        chainLink = chainLink.next();
                        if (chainLink != null) {
                            NodeLink nodeLink = chainLink.link;
                            if (nodeLink != null) {
                                node = (NodeParent) nodeLink.parent;
                                continue;
                            }
                        }
                        node = null;
                    }
                    // Nodes left in visited after the walk lie off the target's ancestor path and
                    // are reset to Inactive by the same sweep as above.
                    Object[] values = visited.values;
                    long[] control = visited.control;
                    int lastGroup = control.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = control[group];
                            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((word & 255) < 128) {
                                        FocusAwareNode focusAwareNode = (FocusAwareNode) values[(group << 3) + slot];
                                        focusAwareNode.setFocusState(FocusState.Inactive);
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                // Owner focus is dropped when there is no target or the root node is Inactive.
                // This check and the resets below also run when the target is detached, a case in
                // which no node state was changed.
                if (focusOwnerHolder.focusTarget == null || focusOwnerHolder.rootNode.getFocusState() == FocusState.Inactive) {
                    focusOwnerHolder.focusOwner.clearOwnerFocus();
                }
                // Emptying both sets and clearing dirty ends the transaction, so the next call
                // starts from empty sets.
                pending.clear();
                visited.clear();
                focusTransactionState.dirty = false;
                return Unit.INSTANCE;
            case 7:
                return FocusTargetNode.findFocusTarget(((FocusRequester) this.receiver).focusTargetNode);
            case 8:
                ((RefreshableScreen) this.receiver).refresh();
                return Unit.INSTANCE;
            case 9:
                ((ScreenController) this.receiver).update();
                return Unit.INSTANCE;
            // Does the same as kind 9.
            case 10:
                ((ScreenController) this.receiver).update();
                return Unit.INSTANCE;
            case 11:
                ((MainViewModel) this.receiver).showLimitedRoleDialog();
                return Unit.INSTANCE;
            case 12:
                ((MainViewModel) this.receiver).dismissLimitedRoleDialog();
                return Unit.INSTANCE;
            case 13:
                ((MainViewModel) this.receiver).saveKey();
                return Unit.INSTANCE;
            case 14:
                ((MainViewModel) this.receiver).pasteKey();
                return Unit.INSTANCE;
            case 15:
                ((MainViewModel) this.receiver).deleteKey();
                return Unit.INSTANCE;
            case 16:
                ((MainViewModel) this.receiver).cancelDialogChangeKey();
                return Unit.INSTANCE;
            case 17:
                ((MainViewModel) this.receiver).deleteKeyConfirm();
                return Unit.INSTANCE;
            case 18:
                ((MainViewModel) this.receiver).cancelDialogChangeKeyWarning();
                return Unit.INSTANCE;
            case 19:
                ((MainViewModel) this.receiver).cancelDialogChangeKeySuccess();
                return Unit.INSTANCE;
            case 20:
                ((MainViewModel) this.receiver).shareCopy();
                return Unit.INSTANCE;
            case 21:
                ((MainViewModel) this.receiver).shareCancel();
                return Unit.INSTANCE;
            case 22:
                ((MainViewModel) this.receiver).cancelAppRatingDialog();
                return Unit.INSTANCE;
            case 23:
                ((MainViewModel) this.receiver).dismissAppRatingThankYou();
                return Unit.INSTANCE;
            case 24:
                ((MainViewModel) this.receiver).onLadderChangeServerClicked();
                return Unit.INSTANCE;
            case 25:
                ((MainViewModel) this.receiver).shareStart();
                return Unit.INSTANCE;
            case 26:
                ((MainViewModel) this.receiver).copyKey();
                return Unit.INSTANCE;
            case 27:
                ((PresetsViewModel) this.receiver).startQrSetUpViaAvoVpn();
                return Unit.INSTANCE;
            case 28:
                ((PresetsViewModel) this.receiver).selectAndroidPhoneForQrActivation();
                return Unit.INSTANCE;
            // Receives every kind not matched above, so for those values the receiver must be a
            // PresetsViewModel.
            default:
                ((PresetsViewModel) this.receiver).selectIPhoneForQrActivation();
                return Unit.INSTANCE;
        }
    }
}
