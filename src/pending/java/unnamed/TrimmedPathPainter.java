/*
 * Draws a vector path with optional fill and stroke, optionally trimmed to a fraction of its
 * length. Callers change the public fields and raise pathDirty, needsPathReset or styleDirty; draw
 * then rebuilds the source path from pathNodes, or only re-trims it, and rebuilds the stroke style
 * before painting.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public final class TrimmedPathPainter extends PainterBase {
    public float fillAlpha;
    public float miterLimit;
    public float strokeAlpha;
    public int strokeCap;
    public List pathNodes;
    public float strokeWidth;
    public final PathHandle sourcePath;
    public PathHandle trimmedPath;
    public float trimOffsetStart;
    public float trimEnd;
    public PaintBrush fillBrush;
    public float trimPhase;
    public boolean pathDirty;
    public boolean needsPathReset;
    public final Object lengthHolder;
    public PaintBrush strokeBrush;
    public StrokeSpec strokeStyle;
    public int strokeJoin;
    public boolean styleDirty;

    public TrimmedPathPainter() {
        this.fillAlpha = 1.0f;
        final int defaultFlags = VectorDefaults.DEFAULT_FLAGS;
        this.pathNodes = EmptyNodeList.INSTANCE;
        this.strokeAlpha = 1.0f;
        this.strokeCap = 0;
        this.strokeJoin = 0;
        this.miterLimit = 4.0f;
        this.trimEnd = 1.0f;
        this.pathDirty = true;
        this.styleDirty = true;
        this.sourcePath = PathFactory.create();
        // With trimOffsetStart at 0 and trimEnd at 1 the path is untrimmed, so the trimmed path
        // starts as the source path itself.
        this.trimmedPath = this.sourcePath;
        // Path measuring is created lazily, on the first trim that is not the full range.
        this.lengthHolder = LazyFactory.lazy(LazyMode.NONE, Initializers.PATH_MEASURE);
    }

    @Override
    public final void draw(final DrawScopeBase scope) {
        // A dirty path is rebuilt from the nodes and re-trimmed; needsPathReset alone only
        // re-trims. Both flags are cleared afterwards either way.
        if (this.pathDirty) {
            PathNodeConverter.toPath(this.pathNodes, this.sourcePath);
            this.updateTrimmedPath();
        }
        else {
            final int resetFlag = this.needsPathReset ? 1 : 0;
            if (resetFlag != 0) {
                this.updateTrimmedPath();
            }
        }
        this.pathDirty = false;
        this.needsPathReset = false;
        final PaintBrush fillBrush = this.fillBrush;
        if (fillBrush != null) {
            DrawScopeBase.drawPath(scope, this.trimmedPath, fillBrush, this.fillAlpha, null, 56);
        }
        final PaintBrush strokeBrush = this.strokeBrush;
        if (strokeBrush != null) {
            StrokeSpec strokeStyle = this.strokeStyle;
            // The stroke spec is cached and rebuilt only when style fields changed or none exists
            // yet.
            if (this.styleDirty || strokeStyle == null) {
                strokeStyle = new StrokeSpec(this.strokeWidth, this.miterLimit, this.strokeCap, this.strokeJoin, 16);
                this.strokeStyle = strokeStyle;
                this.styleDirty = false;
            }
            DrawScopeBase.drawPath(scope, this.trimmedPath, strokeBrush, this.strokeAlpha, strokeStyle, 48);
        }
    }

    public final void updateTrimmedPath() {
        // The full range reuses the source path, so no copy or measure is needed.
        if (this.trimOffsetStart == 0.0f && this.trimEnd == 1.0f) {
            this.trimmedPath = this.sourcePath;
            return;
        }
        // On the first partial trim a separate path is created so the source is never overwritten;
        // later trims rewind the existing one and restore its even-odd or winding fill type
        // afterwards.
        if (Intrinsics.areEqual(this.trimmedPath, this.sourcePath)) {
            this.trimmedPath = PathFactory.create();
        }
        else {
            final Path.FillType fillType = this.trimmedPath.path.getFillType();
            final int evenOdd = (fillType == Path.FillType.EVEN_ODD) ? 1 : 0;
            this.trimmedPath.path.rewind();
            this.trimmedPath.path.setFillType((evenOdd != 1) ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
        }
        ((PathMeasureHolder)((LazyValue)this.lengthHolder).getValue()).measure.setPath((this.sourcePath != null) ? this.sourcePath.path : null, false);
        final float length = ((PathMeasureHolder)((LazyValue)this.lengthHolder).getValue()).measure.getLength();
        // Start and end wrap at 1 after adding the phase: trimOffsetStart 0.8, trimEnd 1.0 and
        // phase 0.1 give start 0.9 of length L and end 0.1 of L, so start > end and segments
        // [0.9L, L] and [0, 0.1L] are both appended.
        final float start = (this.trimOffsetStart + this.trimPhase) % 1.0f * length;
        final float end = (this.trimEnd + this.trimPhase) % 1.0f * length;
        // trimEnd 1.0 with no phase also wraps to end 0, so start 0.2 yields [0.2L, L] plus an
        // empty [0, 0] segment.
        if (start > end) {
            ((PathMeasureHolder)((LazyValue)this.lengthHolder).getValue()).getSegment(start, length, this.trimmedPath);
            ((PathMeasureHolder)((LazyValue)this.lengthHolder).getValue()).getSegment(0.0f, end, this.trimmedPath);
        }
        else {
            ((PathMeasureHolder)((LazyValue)this.lengthHolder).getValue()).getSegment(start, end, this.trimmedPath);
        }
    }

    @Override
    public final String toString() {
        return this.sourcePath.toString();
    }
}
