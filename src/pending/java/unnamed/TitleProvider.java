/*
 * Component that returns the label of its ComponentState, read from the inherited state field on
 * each call.
 */
package unnamed;

public final class TitleProvider extends ComponentBase {
    public final String getLabel() {
        return ((ComponentState) state).getLabel();
    }

    public TitleProvider(final ComponentHost componentHost) {
        super(componentHost);
    }
}
