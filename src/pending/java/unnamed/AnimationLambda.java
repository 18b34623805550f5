/*
 * Per-frame callback for a float animation, with caseIndex choosing one of three behaviours. Each
 * case reads the animated value from its AnimationRunScope receiver and treats holder as the last
 * value already handled, so holder must start at the animation's initial value and be shared by
 * successive frames. Cases 0 and 1 pass the change since the last frame to a ScrollConsumer,
 * report the amount to a callback, and may cancel the animation. The default case reports value
 * and velocity to a listener and cancels once the value passes target. Every branch returns
 * VoidResult.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.State;

import java.util.concurrent.CancellationException;

public final class AnimationLambda implements ValueFunction {
    public final Object firstArg;
    public final Object secondArg;
    public final float target;
    /**
     * Last value already handled; each frame works on the difference from it and then moves it
     * forward.
     */
    public final FloatHolder holder;
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the crossing case; firstArg and
     * secondArg are cast to the types that branch expects.
     */
    public final int caseIndex;

    public AnimationLambda(float target, FloatHolder holder, Object firstArg, Object secondArg, int caseIndex) {
        this.target = target;
        this.holder = holder;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.caseIndex) {

            case 0: {
                ScrollConsumer consumer = (ScrollConsumer) this.firstArg;
                ValueFunction callback = (ValueFunction) this.secondArg;


                AnimationRunScope it = (AnimationRunScope) receiver;

                State current = it.valueState;
                float currentVal = Math.abs(((Number) current.getValue()).floatValue());
                float targetVal = Math.abs(this.target);
                // Magnitudes are compared, so a negative target is reached once the value gets at
                // least as far below zero, e.g. target -100 is reached at -100 or -120.
                if (currentVal >= targetVal) {

                    float clamped = FlingHelpers.coerceToTarget(((Number) current.getValue()).floatValue(), this.target);
                    // Only the part up to the clamped value is consumed, so an overshooting frame
                    // does not scroll past it.
                    FlingHelpers.consumeDelta(it, consumer, callback, clamped - this.holder.value);
                    it.cancelAnimation();
                    this.holder.value = clamped;
                } else {
                    // Before the target, the whole change since the last frame is consumed, e.g.
                    // holder 30 and current 45 consume 15.
                    FlingHelpers.consumeDelta(it, consumer, callback, ((Number) current.getValue()).floatValue() - this.holder.value);

                    FloatHolder lastValue = this.holder;
                    Number latest = (Number) current.getValue();
                    lastValue.value = latest.floatValue();
                }

                return VoidResult.INSTANCE;
            }
            case 1: {
                ScrollConsumer consumer = (ScrollConsumer) this.firstArg;
                ValueFunction callback = (ValueFunction) this.secondArg;
                AnimationRunScope it = (AnimationRunScope) receiver;
                float current = ((Number) it.valueState.getValue()).floatValue();

                float to = FlingHelpers.coerceToTarget(current, this.target);
                float remaining = to - this.holder.value;
                float consumed;
                // A CancellationException from scrollBy stops the animation and counts as nothing
                // consumed, so the callback still runs, with 0.
                try {
                    consumed = consumer.scrollBy(remaining);
                } catch (CancellationException e) {
                    it.cancelAnimation();
                    consumed = 0;
                }
                callback.invoke(consumed);

                float d = remaining - consumed;
                // More than half a pixel left over, e.g. remaining 10 and consumed 9.2, means
                // scrolling fell short, so the animation stops.
                boolean outOfRange = Math.abs(d) > 0.5f;
                // If coercion changed the current value, the animation is stopped as well.
                boolean scrollConsumed = to == ((Number) it.valueState.getValue()).floatValue();
                if (outOfRange || !scrollConsumed) {
                    it.cancelAnimation();
                }

                // Holder moves by what was consumed, not by what was asked, so a shortfall is not
                // counted as scrolled.
                this.holder.value += consumed;

                return VoidResult.INSTANCE;
            }
            default: {


                AnimationListener listener = (AnimationListener) this.firstArg;
                FloatHolder velocityHolder = (FloatHolder) this.secondArg;
                AnimationRunScope it = (AnimationRunScope) receiver;
                State current = it.valueState;

                float curV = ((Number) it.valueState.getValue()).floatValue();
                // A crossing means target lies strictly between the last and current value;
                // landing exactly on target counts as no crossing.
                boolean crossedFromAbove = curV < this.target && this.holder.value > this.target;
                boolean crossedFromBelow = ((Number) current.getValue()).floatValue() > this.target && this.holder.value < this.target;

                boolean outOfBounds = crossedFromAbove || crossedFromBelow;
                if (!outOfBounds) {
                    float origV = ((Number) current.getValue()).floatValue();


                    listener.onFrame(origV, ((Number) it.getVelocity()).floatValue());

                    velocityHolder.value = ((Number) it.getVelocity()).floatValue();

                    this.holder.value = ((Number) current.getValue()).floatValue();
                    return VoidResult.INSTANCE;
                }
                float val = ((Number) current.getValue()).floatValue();

                float target = this.target;

                // Clamping applies only on the target's side of zero: target 50 with value 60
                // becomes 50, target -50 with -60 becomes -50, a zero target forces 0; a value
                // that crossed inward, such as 40 for target 50, is left as is.
                if (target != 0.0f) {

                    if (target > 0.0f) {

                        if (val > target) val = target;

                    } else {


                        boolean isBelowTarget = val < target;

                        if (isBelowTarget) val = target;
                    }
                } else {
                    val = 0.0f;
                }
                listener.onFrame(val, ((Number) it.getVelocity()).floatValue());
                FloatHolder velocityTarget = velocityHolder;
                float delta = ((Number) it.getVelocity()).floatValue();
                // A NaN velocity is stored as 0 so velocityHolder always ends with a number.
                if (!Float.isNaN(delta)) {
                    delta = ((Number) it.getVelocity()).floatValue();

                } else {
                    delta = 0.0f;
                }
                velocityTarget.value = delta;
                holder.value = val;
                // Cancelled only after recording, so the listener and both holders already have
                // the final clamped frame.
                it.cancelAnimation();
                return VoidResult.INSTANCE;
            }
        }
    }
}
