/*
 * Wraps a subject through an optional inner encoder: with a delegate, its result is wrapped in a
 * CountingDelegateListener; without one, a StandaloneListener tied to this encoder is returned
 * instead.
 */
package unnamed;

public final class DelegatingEncoder extends Encoder {

    public final Parent parent;
    public final Encoder delegate;

    public DelegatingEncoder(Parent parent, Encoder encoder) {
        this.parent = parent;
        delegate = encoder;
    }

    @Override
    public final Encoder2 wrap(Subject subject, Settings settings) {
        Object listener;
        if(delegate != null)
        {
            Encoder2 encoder = delegate.wrap(subject, settings);
            listener = new CountingDelegateListener(this, encoder);
        } else
        {
            listener = new StandaloneListener(this);
        }
        return ((Encoder2) (listener));
    }
}
