/*
 * Holds one animation's fixed type, interpolator and duration, plus a mutable progress value that
 * callers set and then read back, optionally reshaped by the interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class AnimationState {

    public final int type;
    public final Interpolator interpolator;
    public final long duration;
    public float progress;

    public AnimationState(int type, Interpolator interpolator, long duration) {
        this.type = type;
        this.interpolator = interpolator;
        this.duration = duration;
    }


    public float getScale() {
        return 1.0F;
    }

    public long getDuration() {
        return duration;
    }

    public float getInterpolatedProgress() {
        // With no interpolator the raw progress comes back unchanged; otherwise the progress is
        // passed through the interpolator's curve.
        return interpolator == null ? progress : interpolator.getInterpolation(progress);
    }

    public void setProgress(float f) {
        progress = f;
    }

    public int getType() {
        return type;
    }
}
