/*
 * Declares a binding that attaches to a target, can be applied, and exposes its holder, owner and
 * key.
 */
package unnamed;

public interface Binding {
    void attach(BindingTarget target);

    void apply();

    BindingTarget getHolder();

    Applicable getOwner();

    Object getKey();
}
