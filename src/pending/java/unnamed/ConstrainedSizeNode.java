/*
 * A layout node that limits its child to optional minimum and maximum width and height. A NaN
 * field means that side is unset. resolveConstraints turns the four fields into one packed
 * constraints value. The measure method b and the four intrinsic methods K, S, Z and d each start
 * from that value. useIntrinsics picks between combining the incoming and resolved constraints
 * with qa1.e, or building them per side.
 */
package unnamed;

public final class ConstrainedSizeNode extends pp4 implements gy3 {
    public float minWidth;
    public float minHeight;
    public float maxWidth;
    public float maxHeight;
    public boolean useIntrinsics;

    @Override
    public final int K(bc4 scope, kj4 measurable, int i) {
        // Each intrinsic method shares this shape. It returns a resolved bound directly when the
        // na1 test passes. Otherwise it runs the child's intrinsic and limits the answer to the
        // resolved constraints.
        long constraints = resolveConstraints(scope);
        if (na1.e(constraints)) {
            return na1.g(constraints);
        }
        // Without useIntrinsics, the incoming size i is first limited to the resolved constraints
        // before it is passed to the child.
        if (!this.useIntrinsics) {
            i = qa1.g(i, constraints);
        }
        return qa1.f(measurable.b(i), constraints);
    }

    @Override
    public final int S(bc4 scope, kj4 measurable, int i) {
        long constraints = resolveConstraints(scope);
        if (na1.e(constraints)) {
            return na1.g(constraints);
        }
        if (!this.useIntrinsics) {
            i = qa1.g(i, constraints);
        }
        return qa1.f(measurable.S(i), constraints);
    }

    @Override
    public final int Z(bc4 scope, kj4 measurable, int i) {
        long constraints = resolveConstraints(scope);
        if (na1.f(constraints)) {
            return na1.h(constraints);
        }
        if (!this.useIntrinsics) {
            i = qa1.f(i, constraints);
        }
        return qa1.g(measurable.k(i), constraints);
    }

    @Override
    public final qj4 b(rj4 scope, kj4 measurable, long j) {
        long constraints = resolveConstraints(scope);
        long childConstraints;
        if (this.useIntrinsics) {
            childConstraints = qa1.e(j, constraints);
        } else {
            // A side set on this node takes the resolved bound. An unset side keeps the incoming
            // bound, moved only as far as needed to stay consistent with the resolved opposite
            // bound.
            int minW;
            if (!Float.isNaN(this.minWidth)) {
                minW = na1.j(constraints);
            } else {
                minW = na1.j(j);
                int upper = na1.h(constraints);
                // For example, if minWidth is NaN, the incoming minimum is 200 and the resolved
                // maximum is 150, then minW becomes 150.
                if (minW > upper) {
                    minW = upper;
                }
            }
            int maxW;
            if (!Float.isNaN(this.maxWidth)) {
                maxW = na1.h(constraints);
            } else {
                maxW = na1.h(j);
                int lower = na1.j(constraints);
                if (maxW < lower) {
                    maxW = lower;
                }
            }
            int minH;
            if (!Float.isNaN(this.minHeight)) {
                minH = na1.i(constraints);
            } else {
                minH = na1.i(j);
                int upper = na1.g(constraints);
                if (minH > upper) {
                    minH = upper;
                }
            }
            int maxH;
            if (!Float.isNaN(this.maxHeight)) {
                maxH = na1.g(constraints);
            } else {
                maxH = na1.g(j);
                int lower = na1.i(constraints);
                if (maxH < lower) {
                    maxH = lower;
                }
            }
            childConstraints = qa1.a(minW, maxW, minH, maxH);
        }
        DrawItem drawItem = measurable.p(childConstraints);
        // The node takes the child's measured size as its own.
        return scope.Q(drawItem.X, drawItem.Y, e72.X, new LayoutLambda(drawItem, 6));
    }

    @Override
    public final int d(bc4 scope, kj4 measurable, int i) {
        long constraints = resolveConstraints(scope);
        if (na1.f(constraints)) {
            return na1.h(constraints);
        }
        if (!this.useIntrinsics) {
            i = qa1.f(i, constraints);
        }
        return qa1.g(measurable.n(i), constraints);
    }

    // Converts the size bounds to pixel constraints; a NaN bound leaves that side unbounded.
    public final long resolveConstraints(rj4 scope) {
        int minH = 0;
        int maxW;
        if (!Float.isNaN(this.maxWidth)) {
            maxW = scope.Y(this.maxWidth);
            // A negative converted value is raised to 0, so no bound is ever negative.
            if (maxW < 0) {
                maxW = 0;
            }
        } else {
            maxW = Integer.MAX_VALUE;
        }
        int maxH;
        if (!Float.isNaN(this.maxHeight)) {
            maxH = scope.Y(this.maxHeight);
            if (maxH < 0) {
                maxH = 0;
            }
        } else {
            maxH = Integer.MAX_VALUE;
        }
        int minW;
        if (!Float.isNaN(this.minWidth)) {
            minW = scope.Y(this.minWidth);
            if (minW < 0) {
                minW = 0;
            }
            // A minimum larger than the maximum is lowered to it. For example, a maxWidth of 100
            // and a minWidth of 150 give 100 for both.
            if (minW > maxW) {
                minW = maxW;
            }
            // A minimum that ends up unbounded, which can happen when the maximum is
            // Integer.MAX_VALUE, is reset to 0.
            if (minW == Integer.MAX_VALUE) {
                minW = 0;
            }
        } else {
            minW = 0;
        }
        if (!Float.isNaN(this.minHeight)) {
            int height = scope.Y(this.minHeight);
            if (height < 0) {
                height = 0;
            }
            if (height > maxH) {
                height = maxH;
            }
            // Same rule as for width: a minimum that would be Integer.MAX_VALUE leaves minH at 0.
            if (height != Integer.MAX_VALUE) {
                minH = height;
            }
        }
        return qa1.a(minW, maxW, minH, maxH);
    }
}
