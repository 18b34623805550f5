/*
 * SVG text element that reports its node name as "tspan" and returns its stored text root.
 */
package unnamed;

public final class TSpanElement extends SvgTextElement
        implements TextRootAware {
    public SvgTextRoot attributes;

    @Override
    public final SvgTextRoot getTextRoot() {
        return this.attributes;
    }

    @Override
    public final String getNodeName() {
        return "tspan";
    }
}
