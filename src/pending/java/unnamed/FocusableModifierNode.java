/*
 * A modifier node that allows focus only while it is attached and its hosting view has something
 * focusable.
 */
package unnamed;

public final class FocusableModifierNode extends ModifierNodeBase implements FocusPropertiesProvider {
    @Override
    public final void applyFocusProperties(FocusSettings focusSettings) {
        focusSettings.setCanFocus(getNode().isAttached() && NodeViews.requireView(this).hasFocusable());
    }
}
