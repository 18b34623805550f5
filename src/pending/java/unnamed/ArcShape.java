/*
 * Builds a pointed shape from the radius, which is reduced by 0.001 at construction. buildPath
 * issues one arcTo call and then two lines that meet at a peak above midX; surfaceDepth and
 * meniscusDepth are not used.
 */
package unnamed;

public final class ArcShape extends Shape {
    public final float radius;

    public ArcShape(float radius) {
        super(0);
        this.radius = radius - 0.001f;
    }

    @Override
    public final void buildPath(float surfaceDepth, float midX, float meniscusDepth, PathBuilder pathBuilder) {
        float r = radius;
        // xHalf is r·√2/2, and yShift is √(r² − xHalf²), which equals the same value. For r=10,
        // both are about 7.07, the peak y is about −4.14 and the side points sit at y ≈ 2.93.
        float xHalf = (float) (Math.sqrt(2) * r / 2f);
        float yShift = (float) (Math.sqrt(Math.pow(r, 2) - Math.pow(xHalf, 2)));

        pathBuilder.arcTo(midX - xHalf,
                -(float) (Math.sqrt(2) * r - r) + yShift,
                270f,
                0f);
        pathBuilder.lineTo(midX,
                -(float) (Math.sqrt(2) * r - r));
        pathBuilder.lineTo(midX + xHalf,
                -(float) (Math.sqrt(2) * r - r) + yShift);
    }
}
