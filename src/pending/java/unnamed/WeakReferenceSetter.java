/*
 * Callback that, for every index, replaces CurrentTarget.reference with a new weak reference to
 * the target and returns Unit. The previous reference is simply dropped. Because the reference is
 * weak, the target can still be garbage-collected while it is stored there.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakReferenceSetter implements SimpleCallback {
	public final int index;
	public final PresetsEffects target;

    public WeakReferenceSetter(final PresetsEffects target,final int n) {
		this.index=n;
		this.target=target;
	}

	@Override
	public final Object invoke() {
		switch (this.index) {
		case 0: {
			final WeakReference previous=CurrentTarget.reference;
			CurrentTarget.reference=new WeakReference<>(this.target);
			return UnitValue.INSTANCE;
		}
		case 1: {
			final WeakReference previous=CurrentTarget.reference;
			CurrentTarget.reference=new WeakReference<>(this.target);
			return UnitValue.INSTANCE;
		}
		default: {
			final WeakReference previous=CurrentTarget.reference;
			CurrentTarget.reference=new WeakReference<>(this.target);
			return UnitValue.INSTANCE;
		}
		}
	}
}
