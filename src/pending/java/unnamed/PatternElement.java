/*
 * SVG element node for a pattern, holding unit flags, a transform matrix, lengths and an href; its
 * node name is always pattern.
 */
package unnamed;

import android.graphics.Matrix;

public final class PatternElement extends SvgElementBase implements SvgPatternMarker {
    public Boolean contentUnits;
    public Boolean patternUnits;
    public Matrix xml;
    public SvgLength maxCount;
    public SvgLength maxDepth;
    public SvgLength allowedElements;
    public SvgLength allowedAttributes;
    public String href;

    @Override
    public final String getNodeName() {
        return "pattern";
    }
}
