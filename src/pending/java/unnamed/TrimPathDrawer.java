/*
 * Draws an animated checkbox into a drawing scope. When the two box colors match, it draws a
 * filled rounded square. When they differ, it draws a filled inner square plus a stroked border.
 * It then draws a check mark trimmed to an animated length. All geometry scales from the scope
 * width. The path holder's paths are rewound and reused on every draw.
 */
package unnamed;

import android.graphics.Path;

import androidx.compose.runtime.State;

public final class TrimPathDrawer implements ActionCallback {
    /**
     * Fill color of the box; when it equals the border color, it is used for the whole box.
     */
    public final State colorStart;
    /**
     * Border color, stroked only when it differs from the fill color.
     */
    public final State colorEnd;
    /**
     * Stroke whose width sets the border thickness; it is also the style used for the border.
     */
    public final StrokeStyle strokeWidth;
    /**
     * Color of the check mark.
     */
    public final State colorTail;
    /**
     * Fraction of the check mark's length that is drawn, from 0 to 1.
     */
    public final State scaleState;
    /**
     * Morph progress: 0 gives the check shape and 1 gives a flat line.
     */
    public final State progressState;
    public final StrokeStyle pathStroke;
    public final CheckmarkPaths pathHolder;

    public TrimPathDrawer(State state, State state2, StrokeStyle strokeStyle, State state3, AnimatedFloat animatedFloat, AnimatedFloat animatedFloat2, StrokeStyle strokeStyle2, CheckmarkPaths checkmarkPaths) {
        this.colorStart = state;
        this.colorEnd = state2;
        this.strokeWidth = strokeStyle;
        this.colorTail = state3;
        this.scaleState = animatedFloat;
        this.progressState = animatedFloat2;
        this.pathStroke = strokeStyle2;
        this.pathHolder = checkmarkPaths;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawingScope scope = (DrawingScope) obj;
        long startColor = ((ColorValues) this.colorStart.getValue()).value;
        long endColor = ((ColorValues) this.colorEnd.getValue()).value;
        float cornerRadius = scope.toPx(CheckboxMetrics.cornerRadius);
        StrokeStyle stroke = this.strokeWidth;
        float strokePx = stroke.width;
        float halfStroke = strokePx / 2.0f;
        // The high 32 bits of the packed size hold the width; the box is drawn square using that
        // width for both sides.
        float width = Float.intBitsToFloat((int) (scope.size() >> 32));
        boolean sameColor = ColorValues.sameColor(startColor, endColor);
        SingletonObject singletonObject = SingletonObject.INSTANCE;
        // Offsets, sizes and radii are passed as two floats packed into one long
        if (sameColor) {
            // Same colors: one filled square at the origin, spanning the full width, with the
            // outer corner radius.
            DrawingScope.drawRoundRect(scope, startColor, 0L,
                    (long) Float.floatToRawIntBits(width) << 32
                    | Float.floatToRawIntBits(width) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(cornerRadius) << 32 | Float.floatToRawIntBits(cornerRadius) & 0xffffffffL, singletonObject, 226);
        } else {
            // The inner fill is inset by a full stroke width. Example: width 40 and stroke 2 give
            // offset (2,2), size 36 and a radius reduced by 2, clamped at 0.
            long inset = (long) Float.floatToRawIntBits(strokePx) << 32 | Float.floatToRawIntBits(strokePx) & 0xffffffffL;
            float innerWidth = width - 2 * strokePx;
            long innerSize = (long) Float.floatToRawIntBits(innerWidth) << 32 | Float.floatToRawIntBits(innerWidth) & 0xffffffffL;
            float innerRadius = Math.max(0.0f, cornerRadius - strokePx);
            DrawingScope.drawRoundRect(scope, startColor, inset, innerSize,
                    (long) Float.floatToRawIntBits(innerRadius) << 32 | Float.floatToRawIntBits(innerRadius) & 0xffffffffL,
                    singletonObject, 224);
            long halfStrokeBits = Float.floatToRawIntBits(halfStroke);
            // The border is stroked along a line half a stroke inside the edge, so its outer edge
            // meets the box edge. For width 40 and stroke 2, this gives offset 1, size 38 and a
            // radius reduced by 1.
            long borderOffset = Float.floatToRawIntBits(halfStroke) & 0xffffffffL | halfStrokeBits << 32;
            float borderWidth = width - strokePx;
            long borderWidthBits = Float.floatToRawIntBits(borderWidth);
            long borderSize = Float.floatToRawIntBits(borderWidth) & 0xffffffffL | borderWidthBits << 32;
            float borderRadius = cornerRadius - halfStroke;
            long borderRadiusBits = Float.floatToRawIntBits(borderRadius);
            DrawingScope.drawRoundRect(scope, endColor, borderOffset, borderSize,
                    Float.floatToRawIntBits(borderRadius) & 0xffffffffL | borderRadiusBits << 32, stroke, 224);
        }
        long tailColor = ((ColorValues) this.colorTail.getValue()).value;
        float trimFraction = ((Number) this.scaleState.getValue()).floatValue();
        float morph = ((Number) this.progressState.getValue()).floatValue();
        float size = Float.intBitsToFloat((int) (scope.size() >> 32));
        // Points are fractions of the size. At morph 0 the mark runs from (0.2,0.5) to (0.4,0.7)
        // to (0.8,0.3). At morph 1 all three points lie at y 0.5.
        float middleX = MathUtils.lerp(0.4f, 0.5f, morph);
        float middleY = MathUtils.lerp(0.7f, 0.5f, morph);
        float startY = MathUtils.lerp(0.5f, 0.5f, morph);
        float endY = MathUtils.lerp(0.3f, 0.5f, morph);
        CheckmarkPaths holder = this.pathHolder;
        // The stored path is cleared first so segments from earlier draws do not build up.
        holder.checkPath.path.rewind();
        PathWrapper checkPath = holder.checkPath;
        Path movePath = checkPath.path;
        Path linePath = checkPath.path;
        movePath.moveTo(0.2f * size, startY * size);
        linePath.lineTo(middleX * size, middleY * size);
        linePath.lineTo(0.8f * size, size * endY);
        SnapshotFlushable snapshotFlushable = holder.pathMeasure;
        // The measure must see the finished path before a segment is taken from it.
        snapshotFlushable.measure.setPath(checkPath != null ? checkPath.path : null, false);
        PathWrapper segmentPath = holder.segmentPath;
        // The segment path is cleared before getSegment writes into it.
        segmentPath.path.rewind();
        // Only the leading part of the check mark is drawn, as far as the trim fraction reaches
        snapshotFlushable.getSegment(0.0f, snapshotFlushable.measure.getLength() * trimFraction, segmentPath);
        DrawingScope.drawPath(scope, holder.segmentPath, tailColor, this.pathStroke, 52);
        return Unit.INSTANCE;
    }
}
