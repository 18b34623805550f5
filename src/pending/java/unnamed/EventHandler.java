/*
 * Abstract callback base; subclasses implement handling of one AppEvent.
 */
package unnamed;

public abstract class EventHandler {
    public abstract void handle(AppEvent event);
}
