/*
 * Drawing callback that draws the scope's own content and then a rectangle using the stored brush,
 * offset, size and style.
 */
package unnamed;

public final class PaintLambda implements ValueFunction {
    public final PaintBrush brush;
    public final long offset;
    public final long size;
    public final DrawStyleSpec style;

    public PaintLambda(BrushSource brushSource, long offset, long size, DrawStyleSpec drawStyle) {
        this.brush = brushSource;
        this.offset = offset;
        this.size = size;
        this.style = drawStyle;
    }

    @Override
    public final Object invoke(Object scope) {
        DrawContentScope drawWithContent = (DrawContentScope) scope;
        // Content is drawn first, so the rectangle lands on top of it.
        drawWithContent.drawContent();
        DrawScopeUtils.drawRect(drawWithContent, this.brush, this.offset, this.size, 0.0F, this.style, null, 0, 104);
        return UnitValue.INSTANCE;
    }
}
