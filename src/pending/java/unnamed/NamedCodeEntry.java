/*
 * Exception subtype that only forwards a message and an int to its superclass constructor.
 */
package unnamed;

public final class NamedCodeEntry extends StacklessCancellationException {
    public NamedCodeEntry(String str, int i) {
        super(str, i);
    }
}
