/*
 * Each getLifecycle call returns whatever LifecycleHolder.lifecycle holds at that moment, so all
 * instances share it.
 */
package unnamed;

public final class GlobalLifecycleOwner implements LifecycleProvider {
	@Override
	public LifecycleHandle getLifecycle() {
		return LifecycleHolder.lifecycle;
	}
}
