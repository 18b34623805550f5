/*
 * Wraps each string from the delegate in a new WrappedString as next is called; hasNext and
 * exhaustion follow the delegate.
 */
package unnamed;

import java.util.Iterator;

public final class StringWrappingIterator implements Iterator<WrappedString> {
    public final Iterator<String> delegate;

    public StringWrappingIterator(Iterator<String> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public WrappedString next() {
        return new WrappedString(delegate.next());
    }
}
