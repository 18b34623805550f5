/*
 * Show strategy for an extended floating action button. It supplies the show motion spec and
 * cancels any running animator before tracking a new one. It also writes 2 into the button's u0
 * when a show starts and 0 when the animator is cleared; canShow reads that value back.
 */
package unnamed;

import android.animation.Animator;

import com.sybeto.vpn.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabShowBehavior extends FabMotionStrategy {
	public final ExtendedFloatingActionButton fab;

	public ExtendedFabShowBehavior(final ExtendedFloatingActionButton fab, final AnimatorHolder holder) {
		super(fab, holder);
		this.fab = fab;
	}

	@Override
	public final int getShowMotionSpecId() {
		return R.animator.mtrl_extended_fab_show_motion_spec;
	}

	@Override
	public final void clearAnimator() {
		this.tracker.currentAnimator = null;
		this.fab.u0 = 0;
	}

	@Override
	public final void startAnimation(final Animator animator) {
		final AnimatorHolder tracker = this.tracker;
		final Animator running = (Animator) tracker.currentAnimator;
		if (running != null) {
			running.cancel();
		}
		// Cancelling first means only the new animator stays tracked, so an older animator cannot
		// keep running alongside it.
		tracker.currentAnimator = animator;
		final ExtendedFloatingActionButton fab = this.fab;
		// 0 is View.VISIBLE, so the button becomes visible as soon as the animation starts.
		fab.setVisibility(0);
		fab.u0 = 2;
	}

	@Override
	public final void showWithoutAnimation() {
		final ExtendedFloatingActionButton fab = this.fab;
		fab.setVisibility(0);
		fab.setAlpha(1.0f);
		fab.setScaleY(1.0f);
		fab.setScaleX(1.0f);
	}

	@Override
	public final boolean canShow() {
		final FabSizeProperty sizeProperty = ExtendedFloatingActionButton.J0;
		final ExtendedFloatingActionButton fab = this.fab;
		// A button that is not visible may show only when u0 is 2, the value startAnimation
		// writes; a visible button may show unless u0 is 1.
		return (fab.getVisibility() != 0) ? (fab.u0 == 2) : (fab.u0 != 1);
	}
}
