/*
 * An abstract handler that is given a continuation and a result object.
 */
package unnamed;

public abstract class ResultHandler {
    public abstract void handle(Continuation continuation, Object obj);
}
