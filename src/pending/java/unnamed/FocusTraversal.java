/*
 * Moves focus between focus target nodes that are spread over layout nodes and their modifier
 * chains. requestFocus gathers the focus target ancestors of the old and the new focused node,
 * releases the old node through deactivateFocus, then moves the state of each node involved.
 * dispatchFocusUp and dispatchFocusDown walk the active chain to run onEnter and onExit callbacks,
 * reporting None, Cancelled or Redirected. The owner's focusedNode is shared state, reread after
 * each callback or transition to notice focus moving elsewhere. The per-node enterRunning and
 * exitRunning flags stop those callbacks from re-entering.
 */
package unnamed;

import androidx.compose.runtime.collection.MutableVector;

import java.io.Writer;

public abstract class FocusTraversal {
    public static final SentinelState noOwner = new SentinelState("NO_OWNER", 4);

    public static MutexLock createFocusState() {
        return new MutexLock(false);
    }

    /**
     * Clears focus from this node and everything below it, returning whether it ended inactive.
     * Ordinal 0 clears the owner's focused node and goes from Active to Inactive. Ordinal 1 first
     * deactivates its active child. Ordinal 2 is released only when forced. Ordinal 3 is already
     * inactive and returns true.
     */
    public static final boolean deactivateFocus(FocusTargetNode focusTargetNode, boolean forced) {
        switch (focusTargetNode.getFocusState().ordinal()) {
            default: {
                throw new UnknownFocusStateException();
            }
            case 2: {
                // Not forced: the captured node keeps its state and false is returned, which makes
                // requestFocus give up.
                if (!forced) return forced;
                ((FocusOwnerHolder) NodeTraversal.owner(focusTargetNode).getFocusOwner()).setFocusedNode(null);
                focusTargetNode.transitionFocusState(FocusState.Captured, FocusState.Inactive);
                return forced;
            }
            case 3: {
                return true;
            }
            case 1: {
                FocusTargetNode child = FocusChildren.activeChild(focusTargetNode);
                // A child that refuses, such as a captured one when not forced, leaves this parent
                // unchanged and returns false. A missing child counts as success.
                if (child != null ? !deactivateFocus(child, forced) : false) {
                    return false;
                }
                focusTargetNode.transitionFocusState(FocusState.ActiveParent, FocusState.Inactive);
                return true;
            }
            case 0: {
                ((FocusOwnerHolder) NodeTraversal.owner(focusTargetNode).getFocusOwner()).setFocusedNode(null);
                boolean deactivated = true;
                focusTargetNode.transitionFocusState(FocusState.Active, FocusState.Inactive);
                return deactivated;
            }
        }
    }

    /**
     * Runs exit handling along the active chain, deepest node first. Ordinal 2 cancels. Ordinals 0
     * and 3 have nothing below to leave and return None. For ordinal 1 the active child is handled
     * first, and only when it returns None does this node's own onExit run.
     */
    public static final FocusResult dispatchFocusDown(FocusTargetNode focusTargetNode, int focusDirection) {
        switch (focusTargetNode.getFocusState().ordinal()) {
            default: {
                throw new UnknownFocusStateException();
            }
            case 2: {
                return FocusResult.Cancelled;
            }
            case 0:
            case 3: {
                return FocusResult.None;
            }
            case 1: {
                FocusTargetNode child = FocusChildren.activeChild(focusTargetNode);
                // A node in state 1 must have an active child; breaking that invariant throws
                // IllegalArgumentException.
                if (child == null) {
                    throw new IllegalArgumentException("ActiveParent with no focused child");
                }
                FocusResult focusResult = dispatchFocusDown(child, focusDirection);
                // None is mapped to null so that only a child's Cancelled or Redirected stops the
                // walk and is passed straight up.
                if (focusResult == FocusResult.None) {
                    focusResult = null;
                }
                if (focusResult != null) {
                    return focusResult;
                }
                // Runs the node's exit callback once, guarding against re-entry.
                if (!focusTargetNode.exitRunning) {
                    focusTargetNode.exitRunning = true;
                    try {
                        FocusCallbacks callbacks = focusTargetNode.getCallbacks();
                        FocusRequest focusRequest = new FocusRequest(focusDirection);
                        FocusOwnerBase focusOwner = NodeTraversal.owner(focusTargetNode).getFocusOwner();
                        // The focused node is read before the callback so that a change made
                        // inside onExit can be detected by comparing afterwards.
                        FocusTargetNode focusedBefore = ((FocusOwnerHolder) focusOwner).focusedNode;
                        ((UnaryCallback) callbacks.onExit).invoke(focusRequest);
                        FocusTargetNode focusedAfter = ((FocusOwnerHolder) focusOwner).focusedNode;
                        // A cancel recorded on the request wins over any focus change the callback
                        // made.
                        if (focusRequest.cancelled) {
                            DialogOption defaultOption = DialogOption.DEFAULT;
                            return FocusResult.Cancelled;
                        }
                        // Unchanged or cleared focus counts as no reaction. For example, focused
                        // node A before and A after gives None.
                        if (focusedBefore == focusedAfter || focusedAfter == null) {
                            return FocusResult.None;
                        }
                        if (DialogOption.REDIRECT == DialogOption.CANCEL) {
                            return FocusResult.Cancelled;
                        }
                        return FocusResult.Redirected;
                    } finally {
                        // Cleared in finally so a throwing callback does not leave the guard set
                        // and block every later exit.
                        focusTargetNode.exitRunning = false;
                    }
                }
                // Reached when onExit is already running for this node: the nested call reports
                // None instead of invoking it again.
                return FocusResult.None;
            }
        }
    }

    /**
     * Runs this node's onEnter callback with a FocusRequest for the direction. The outcome is
     * classified like the exit path: Cancelled if the request was cancelled, None if the owner's
     * focused node is unchanged or null afterwards, and Redirected otherwise.
     */
    public static final FocusResult dispatchFocusToNode(FocusTargetNode focusTargetNode, int focusDirection) {
        // A call nested inside this node's onEnter returns None without invoking the callback
        // again.
        if (focusTargetNode.enterRunning) return FocusResult.None;
        focusTargetNode.enterRunning = true;
        try {
            FocusCallbacks callbacks = focusTargetNode.getCallbacks();
            FocusRequest focusRequest = new FocusRequest(focusDirection);
            FocusOwnerBase focusOwner = NodeTraversal.owner(focusTargetNode).getFocusOwner();
            FocusTargetNode focusedBefore = ((FocusOwnerHolder) focusOwner).focusedNode;
            ((UnaryCallback) callbacks.onEnter).invoke(focusRequest);
            FocusTargetNode focusedAfter = ((FocusOwnerHolder) focusOwner).focusedNode;
            if (focusRequest.cancelled) {
                DialogOption defaultOption = DialogOption.DEFAULT;
                return FocusResult.Cancelled;
            }
            if (focusedBefore == focusedAfter) return FocusResult.None;
            if (focusedAfter == null) return FocusResult.None;
            if (DialogOption.REDIRECT == DialogOption.CANCEL) {
                return FocusResult.Cancelled;
            }
            return FocusResult.Redirected;
        } finally {
            // Reset in finally so an exception from onEnter does not disable future entries.
            focusTargetNode.enterRunning = false;
        }
    }

    /**
     * Handles focus leaving this node toward its ancestors. Ordinals 0 and 2 return None. Ordinal
     * 1 passes to dispatchFocusDown on the active child. Only ordinal 3 continues to the search
     * for the nearest focus target ancestor, whose state then picks the result.
     */
    public static final FocusResult dispatchFocusUp(FocusTargetNode focusTargetNode, int focusDirection) {
        switch (focusTargetNode.getFocusState().ordinal()) {
            default: {
                throw new UnknownFocusStateException();
            }
            case 0:
            case 2: {
                return FocusResult.None;
            }
            case 1: {
                FocusTargetNode child = FocusChildren.activeChild(focusTargetNode);
                if (child == null) {
                    throw new IllegalArgumentException("ActiveParent with no focused child");
                }
                return dispatchFocusDown(child, focusDirection);
            }
            case 3: {
                break;
            }
        }
        // The ancestor walk needs an attached node; a detached one is reported through checkState
        // before the walk starts.
        if (!focusTargetNode.getNode().isAttached()) {
            ExpandableRecyclerHelper.checkState("visitAncestors called on an unattached node");
        }
        // Finds the nearest ancestor focus target node (kind bit 0x400).
        ModifierNode node = focusTargetNode.getNode().getParent$ui_release();
        // The search starts at this node's parent inside its own layout node, then moves outward
        // one layout node at a time.
        LayoutTreeNode layoutNode = NodeTraversal.chainRef(focusTargetNode);
        ModifierNode current;
        search:
        while (true) {
            // No layout nodes are left, so there is no focus target ancestor: current becomes null
            // and the labelled loop ends.
            if (layoutNode == null) {
                current = null;
                break;
            }
            // The chain head's aggregate kind set lets a layout node with no 0x400 node anywhere
            // in its chain be skipped without visiting its nodes.
            if ((((ModifierNode) layoutNode.nodes.head).getAggregateChildKindSet$ui_release() & 0x400) != 0) {
                for (; node != null; node = node.getParent$ui_release()) {
                    if ((node.getKindSet$ui_release() & 0x400) != 0) {
                        current = node;
                        MutableVector stack = null;
                        // Depth-first walk over a node and its delegates. A single matching
                        // delegate becomes current directly, while several are pushed onto a stack
                        // that popLast drains. The first FocusTargetNode met ends the whole search
                        // through the labelled break.
                        while (current != null) {
                            if (current instanceof FocusTargetNode) {
                                break search;
                            }
                            if ((current.getKindSet$ui_release() & 0x400) != 0 && current instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) current).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                    if ((delegate.getKindSet$ui_release() & 0x400) != 0) {
                                        // Example: with matching delegates D1 and D2, D1 first
                                        // becomes current. On D2, D1 is moved to the stack and D2
                                        // is pushed, leaving current null and the stack holding D1
                                        // and D2.
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector<>(new ModifierNode[16], 0);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                // Exactly one matching delegate: descend into it without using the
                                // stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Otherwise the walk resumes from the most recently pushed pending
                            // node.
                            current = NodeTraversal.popLast(stack);
                        }
                    }
                }
            }
            // Continues with the next layout node, starting from the tail of its modifier chain.
            layoutNode = layoutNode.next();
            if (layoutNode != null) {
                ModifierChain chain = layoutNode.nodes;
                if (chain != null) {
                    node = (TailNode) chain.tail;
                    continue;
                }
            }
            node = null;
        }
        // current holds either the nearest focus target ancestor or null.
        FocusTargetNode parent = (FocusTargetNode) current;
        if (parent == null) {
            return FocusResult.None;
        }
        // The result depends on the parent's state. Ordinal 2 cancels. Ordinal 3 first goes
        // further up. Ordinal 1 keeps going up. Ordinal 0 runs the parent's onEnter directly.
        switch (parent.getFocusState().ordinal()) {
            default: {
                throw new UnknownFocusStateException();
            }
            case 2: {
                return FocusResult.Cancelled;
            }
            case 3: {
                FocusResult focusResult = dispatchFocusUp(parent, focusDirection);
                // Example: if everything above the parent answers None, the parent's own onEnter
                // runs and its result is returned; otherwise the higher result wins.
                if (focusResult == FocusResult.None) {
                    focusResult = null;
                }
                if (focusResult == null) {
                    return dispatchFocusToNode(parent, focusDirection);
                }
                return focusResult;
            }
            case 1: {
                return dispatchFocusUp(parent, focusDirection);
            }
            case 0: {
                return dispatchFocusToNode(parent, focusDirection);
            }
        }
    }

    /**
     * Moves focus to this node and returns true only if the owner still points at it at the end.
     * The ancestors of the old focused node are collected, then those of this node; shared
     * ancestors are dropped from both lists. If the old focus lets go, a focus event is sent,
     * old-only ancestors become Inactive, new ancestors become ActiveParent, and this node becomes
     * Active.
     */
    public static final boolean requestFocus(FocusTargetNode focusTargetNode) {
        FocusOwnerHolder focusOwner = (FocusOwnerHolder) NodeTraversal.owner(focusTargetNode).getFocusOwner();
        FocusTargetNode previousFocus = focusOwner.focusedNode;
        FocusState previousState = focusTargetNode.getFocusState();
        // Already focused: the same state is applied again and success is returned without
        // touching any ancestor.
        if (previousFocus == focusTargetNode) {
            focusTargetNode.transitionFocusState(previousState, previousState);
            return true;
        }
        // With nothing focused yet, the platform focus owner's request must succeed first; if it
        // refuses, the method falls through to false.
        if (previousFocus != null || ((FocusOwnerHolder) NodeTraversal.owner(focusTargetNode).getFocusOwner()).platformFocusOwner.requestOwnerFocus_7o62pno(null, null)) {
            // Focus target ancestors of the previously focused node.
            MutableVector previousAncestors;
            if (previousFocus != null) {
                // Filled nearest ancestor first, so the root-most one ends up last.
                previousAncestors = new MutableVector<>(new FocusTargetNode[16], 0);
                if (!previousFocus.getNode().isAttached()) {
                    ExpandableRecyclerHelper.checkState("visitAncestors called on an unattached node");
                }
                ModifierNode node = previousFocus.getNode().getParent$ui_release();
                LayoutTreeNode layoutNode = NodeTraversal.chainRef(previousFocus);
                while (layoutNode != null) {
                    if ((((ModifierNode) layoutNode.nodes.head).getAggregateChildKindSet$ui_release() & 0x400) != 0) {
                        for (; node != null; node = node.getParent$ui_release()) {
                            if ((node.getKindSet$ui_release() & 0x400) != 0) {
                                MutableVector stack = null;
                                ModifierNode current = node;
                                // Same delegate walk as in dispatchFocusUp, except that every
                                // FocusTargetNode found is collected instead of stopping at the
                                // first.
                                while (current != null) {
                                    if (current instanceof FocusTargetNode) {
                                        previousAncestors.add((FocusTargetNode) current);
                                    } else if ((current.getKindSet$ui_release() & 0x400) != 0 && current instanceof DelegatingNode) {
                                        ModifierNode delegate = ((DelegatingNode) current).delegate;
                                        int count = 0;
                                        for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                            if ((delegate.getKindSet$ui_release() & 0x400) != 0) {
                                                if (++count == 1) {
                                                    current = delegate;
                                                } else {
                                                    if (stack == null) {
                                                        stack = new MutableVector<>(new ModifierNode[16], 0);
                                                    }
                                                    if (current != null) {
                                                        stack.add(current);
                                                        current = null;
                                                    }
                                                    stack.add(delegate);
                                                }
                                            }
                                        }
                                        if (count == 1) {
                                            continue;
                                        }
                                    }
                                    current = NodeTraversal.popLast(stack);
                                }
                            }
                        }
                    }
                    layoutNode = layoutNode.next();
                    if (layoutNode != null) {
                        ModifierChain chain = layoutNode.nodes;
                        if (chain != null) {
                            node = (TailNode) chain.tail;
                            continue;
                        }
                    }
                    node = null;
                }
            } else {
                previousAncestors = null;
            }
            // Ancestors of the new node that are not shared with the previous focus.
            MutableVector newAncestors = new MutableVector<>(new FocusTargetNode[16], 0);
            if (!focusTargetNode.getNode().isAttached()) {
                ExpandableRecyclerHelper.checkState("visitAncestors called on an unattached node");
            }
            ModifierNode node = focusTargetNode.getNode().getParent$ui_release();
            LayoutTreeNode layoutNode = NodeTraversal.chainRef(focusTargetNode);
            // Set when the old focused node is itself an ancestor of this node. It then needs no
            // deactivation and is promoted below instead.
            boolean previousIsAncestor = false;
            while (layoutNode != null) {
                if ((((ModifierNode) layoutNode.nodes.head).getAggregateChildKindSet$ui_release() & 0x400) != 0) {
                    for (; node != null; node = node.getParent$ui_release()) {
                        if ((node.getKindSet$ui_release() & 0x400) != 0) {
                            ModifierNode current = node;
                            MutableVector stack = null;
                            while (current != null) {
                                if (current instanceof FocusTargetNode) {
                                    FocusTargetNode ancestor = (FocusTargetNode) current;
                                    Boolean removed;
                                    if (previousAncestors != null) {
                                        // A true result means the ancestor was shared: it leaves
                                        // the old list and is not added to the new one. Example:
                                        // old focus under A then B, new focus under A then C,
                                        // gives old list B and new list C.
                                        removed = previousAncestors.remove(ancestor);
                                    } else {
                                        removed = null;
                                    }
                                    // removed is null when nothing was focused before, so every
                                    // ancestor counts as new.
                                    if (removed == null || !removed) {
                                        newAncestors.add(ancestor);
                                    }
                                    if (ancestor == previousFocus) {
                                        previousIsAncestor = true;
                                    }
                                } else if ((current.getKindSet$ui_release() & 0x400) != 0 && current instanceof DelegatingNode) {
                                    ModifierNode delegate = ((DelegatingNode) current).delegate;
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                        if ((delegate.getKindSet$ui_release() & 0x400) != 0) {
                                            if (++count == 1) {
                                                current = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new MutableVector<>(new ModifierNode[16], 0);
                                                }
                                                if (current != null) {
                                                    stack.add(current);
                                                    current = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                current = NodeTraversal.popLast(stack);
                            }
                        }
                    }
                }
                layoutNode = layoutNode.next();
                if (layoutNode != null) {
                    ModifierChain chain = layoutNode.nodes;
                    if (chain != null) {
                        node = (TailNode) chain.tail;
                        continue;
                    }
                }
                node = null;
            }
            // Continues if the old focus is an ancestor, absent, or can be deactivated without
            // forcing. A captured old focus refuses, and false is returned.
            if (previousIsAncestor || previousFocus == null || deactivateFocus(previousFocus, false)) {
                // Sends a focus event to this node before any of the focus states below change.
                FocusEvents.dispatch(focusTargetNode, new FocusCommand(focusTargetNode, 4));
                // Ordinals 1 and 3 register this node as the owner's focused node; ordinals 0 and
                // 2 leave the owner unchanged.
                switch (focusTargetNode.getFocusState().ordinal()) {
                    case 0:
                    case 2:
                        break;
                    case 1:
                    case 3:
                        ((FocusOwnerHolder) NodeTraversal.owner(focusTargetNode).getFocusOwner()).setFocusedNode(focusTargetNode);
                        break;
                    default:
                        throw new UnknownFocusStateException();
                }
                if (previousAncestors != null) {
                    // Iterates from the last element, so ancestors are demoted root-most first,
                    // from ActiveParent to Inactive.
                    int index = previousAncestors.getSize() - 1;
                    Object[] content = previousAncestors.content;
                    if (index < content.length) {
                        for (; index >= 0; index--) {
                            FocusTargetNode ancestor = (FocusTargetNode) content[index];
                            // Checked before each transition: if focus moved off this node in the
                            // meantime, the request stops and returns false.
                            if (focusOwner.focusedNode != focusTargetNode) {
                                return false;
                            }
                            ancestor.transitionFocusState(FocusState.ActiveParent, FocusState.Inactive);
                        }
                    }
                }
                int index = newAncestors.getSize() - 1;
                Object[] content = newAncestors.content;
                if (index < content.length) {
                    for (; index >= 0; index--) {
                        FocusTargetNode ancestor = (FocusTargetNode) content[index];
                        if (focusOwner.focusedNode != focusTargetNode) {
                            return false;
                        }
                        // New ancestors are promoted root-most first. The old focused node, when
                        // it is among them, moves from Active rather than from Inactive.
                        ancestor.transitionFocusState(ancestor == previousFocus ? FocusState.Active : FocusState.Inactive, FocusState.ActiveParent);
                    }
                }
                // The final transition to Active is checked both before and after, so a focus
                // change during it still makes the result false.
                if (focusOwner.focusedNode == focusTargetNode) {
                    focusTargetNode.transitionFocusState(previousState, FocusState.Active);
                    if (focusOwner.focusedNode == focusTargetNode) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A Writer is returned as it is; any other Appendable is wrapped in an AppendableWriter.
     */
    public static Writer asWriter(Appendable appendable) {
        if(appendable instanceof Writer) {
            return (Writer) appendable;
        }
        return new AppendableWriter(appendable);
    }
}
