/*
 * Sets a scope's layout constraints in one of two ways. With alignTop, the top links to the
 * parent's top using topMargin, and start and end link to the parent's start and end with no
 * margin. Otherwise all four edges link to the parent's matching edges with no margin, and a
 * vertical bias is stored unless it is NaN.
 */
package unnamed;

public final class VerticalBiasConstraint implements ValueFunction {
    public final boolean alignTop;
    public final float topMargin;
    public final float verticalBias;

    public VerticalBiasConstraint(float f, float f2, boolean z) {
        this.alignTop = z;
        this.topMargin = f;
        this.verticalBias = f2;
    }

    @Override // unnamed.ValueFunction
    public final Object invoke(Object obj) {
        ConstraintScope scope = (ConstraintScope) obj;
        NullChecks.checkParameterNotNull(scope, "$this$constrainAs");
        ParentReference parent = scope.parent;
        AnchorHandle start = scope.start;
        // The margin is used only in the alignTop branch; the other branch always links with zero.
        float f = this.topMargin;
        boolean z = this.alignTop;
        AnchorHandle top = scope.top;
        if (z) {
            AnchorHandle.linkVertical(top, parent.top, f, 4);
            AnchorHandle.linkHorizontal(start, parent.start, 0.0f, 6);
            AnchorHandle.linkHorizontal(scope.end, parent.end, 0.0f, 6);
        } else {
            // The bottom is linked only in this branch, so a top-aligned scope has no bottom
            // constraint.
            AnchorHandle.linkVertical(top, parent.top, 0.0f, 6);
            AnchorHandle.linkHorizontal(start, parent.start, 0.0f, 6);
            AnchorHandle.linkHorizontal(scope.end, parent.end, 0.0f, 6);
            AnchorHandle.linkVertical(scope.bottom, parent.bottom, 0.0f, 6);
            float f2 = this.verticalBias;
            // NaN means no bias is set. Example: 0.3 is stored under "vBias" as a NumberElement.
            if (!Float.isNaN(f2)) {
                scope.container.putValue("vBias", new NumberElement(f2));
            }
        }
        return UnitResult.INSTANCE;
    }
}
