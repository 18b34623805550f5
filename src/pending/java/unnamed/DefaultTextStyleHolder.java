/*
 * A text style subclass built on a view host, with a lazily created default style that all
 * instances share.
 */
package unnamed;

public final class DefaultTextStyleHolder extends TextStyleBase {
    public static final LazyAnalytics defaultStyle = LazyFactory.lazy(TextStyles.DEFAULT);

    public DefaultTextStyleHolder(ViewHost viewHost) {
        super(viewHost);
    }
}
