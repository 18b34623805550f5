/*
 * Adapts either a bc4 node (kind 0) or an AndroidComposeView (any other kind) to the Placement
 * API, forwarding font scale, density, layout direction and width to that source. For kind 0,
 * getAlignmentOffset resolves an alignment line through the line's own merger function when it has
 * one. Otherwise it walks up the bc4 parent chain to the first node that records a value for the
 * line, then maps that value into the original node's coordinates.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class LayoutDensityAdapter extends Placement {
    public final int kind;
    public final Object source;

    public LayoutDensityAdapter(Object obj, int i) {
        super();
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final float getFontScale() {
        switch (this.kind) {
            case 0:
                return ((bc4) this.source).J();
            default:
                // Other kinds read the font scale from the view's current density object on each
                // call.
                return ((AndroidComposeView) this.source).getDensity().J();
        }
    }

    @Override
    public float getAlignmentOffset(x13 alignmentLine) {
        switch (this.kind) {
            case 0:
                ht2 merger = alignmentLine.a;
                // NaN stands for "no value" and is returned when neither the merger nor any node
                // in the chain supplies one.
                float f = Float.NaN;
                if (merger != null) {
                    // When the line has a merger, its result for this adapter with NaN as the
                    // input is returned, and the parent walk is skipped.
                    f = ((Number) merger.invoke(this, Float.valueOf(Float.NaN))).floatValue();
                } else {
                    bc4 node = (bc4) this.source;
                    // When node.i0 is set, the walk is skipped and NaN is returned.
                    if (!node.i0) {
                        // Walk up from this node until one of them knows a value for the line
                        bc4 current = node;
                        while (true) {
                            am lines = current.k0;
                            float value = Float.NaN;
                            if (lines != null) {
                                // The node's k0 table keeps lines in b and their float values in c
                                // at the same index; a negative index means the line is absent
                                // there.
                                int index = ArrayHelper.C(alignmentLine, (x13[]) lines.b);
                                if (index >= 0) {
                                    value = ((float[]) lines.c)[index];
                                }
                            }
                            if (!Float.isNaN(value)) {
                                // q0 runs on the node holding the value, with the original node's
                                // x0 and the line, before the coordinates are read.
                                current.q0(node.x0(), alignmentLine);
                                yx3 coordinates = current.v0();
                                yx3 nodeCoordinates = node.v0();
                                switch (alignmentLine.b) {
                                    case 0:
                                        // The holder's width is the high 32 bits of j(); a width
                                        // of 100 gives 50.0f, packed into the high half with the
                                        // line value in the low half. The point is mapped through
                                        // E into the original node's space, and the low half is
                                        // returned.
                                        long halfWidth = Float.floatToRawIntBits((int) (coordinates.j() >> 32) / 2.0f);
                                        long position = nodeCoordinates.E(coordinates, Float.floatToRawIntBits(value) & 4294967295L | halfWidth << 32);
                                        return Float.intBitsToFloat((int) (position & 4294967295L));
                                    default:
                                        // Other line kinds swap the roles: the value goes in the
                                        // high half and half the height in the low half, and the
                                        // high half of the mapped point is returned.
                                        float halfHeight = ((int) (coordinates.j() & 4294967295L)) / 2.0f;
                                        long position2 = nodeCoordinates.E(coordinates, (long) Float.floatToRawIntBits(value) << 32 | Float.floatToRawIntBits(halfHeight) & 4294967295L);
                                        return Float.intBitsToFloat((int) (position2 >> 32));
                                }
                            }
                            bc4 parent = current.z0();
                            // At the root, q0 is still called on the last node visited, and NaN is
                            // returned; otherwise the walk continues with the parent.
                            if (parent == null) {
                                current.q0(node.x0(), alignmentLine);
                                return f;
                            }
                            current = parent;
                        }
                    }
                }
                return f;
            default:
                // Non-zero kinds use the Placement default for alignment offsets.
                return super.getAlignmentOffset(alignmentLine);
        }
    }

    @Override
    public final ConstraintsHolder getLayoutDirection2() {
        switch (this.kind) {
            case 0:
                return ((bc4) this.source).getLayoutDirection();
            default:
                return ((AndroidComposeView) this.source).getLayoutDirection_2();
        }
    }

    @Override
    public final int getWidth() {
        switch (this.kind) {
            case 0:
                return ((bc4) this.source).Z();
            default:
                // For a view, the width comes from the root's D0.p.X field.
                return ((AndroidComposeView) this.source).getRoot().D0.p.X;
        }
    }

    @Override
    public final float getDensity() {
        switch (this.kind) {
            case 0:
                return ((bc4) this.source).getDensity();
            default:
                return ((AndroidComposeView) this.source).getDensity().getDensity();
        }
    }
}
