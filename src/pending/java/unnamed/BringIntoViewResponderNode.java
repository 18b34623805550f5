/*
 * Layout node that answers bring-into-view requests from its children. onPlaced records that the
 * node has been placed. bringIntoView runs a coroutine that uses the static helper to map a
 * child's requested bounds into this node's coordinates, and that helper yields null until the
 * node is both attached and placed.
 */
package unnamed;

public final class BringIntoViewResponderNode extends ModifierNodeBase implements BringIntoViewParent, PlacementListener {
    public RequesterScope requesterScope;
    public boolean attached;

    /**
     * Returns null if the node is detached or not yet placed, if the child is detached, or if the
     * provider gives no bounds. Otherwise it returns the bounds shifted by the top-left corner of
     * the child's box in this node's space.
     */
    public static final Bounds access$bringIntoViewIfAttached(BringIntoViewResponderNode node, NodeCoordinates childCoordinates, BoundsProvider boundsProvider) {
        if (node.isAttached() && node.attached) {
            NodeCoordinates nodeCoordinates = NodeUtils.requireCoordinates(node);
            if (!childCoordinates.isAttached()) {
                childCoordinates = null;
            }
            if (childCoordinates != null) {
                Bounds bounds = (Bounds) boundsProvider.invoke();
                if (bounds != null) {
                    return bounds.translate(nodeCoordinates.localBoundingBoxOf(childCoordinates, false).getTopLeft());
                }
            }
        }
        return null;
    }

    @Override // unnamed.BringIntoViewParent
    public final Object bringIntoView(LayoutCoordinates coordinates, Function0 boundsFunction, Continuation continuation) {
        NodeCoordinates childCoordinates = (NodeCoordinates) coordinates;
        BoundsProvider boundsProvider = (BoundsProvider) boundsFunction;
        Object scope = AwaitResultKt.coroutineScope(new BringIntoViewCoroutine(this, childCoordinates, boundsProvider, new MultiLambda4(this, childCoordinates, boundsProvider, 1), null, 0), continuation);
        // Passes on the suspended marker when the scope suspends, and Unit otherwise.
        return scope == CoroutineSingletons.COROUTINE_SUSPENDED ? scope : Unit.INSTANCE;
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override // unnamed.PlacementListener
    public final void onPlaced(LayoutCoordinates coordinates) {
        this.attached = true;
    }
}
