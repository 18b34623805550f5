/*
 * Abstract controller base that keeps the Controller2 it is given for subclasses to use.
 */
package unnamed;

public abstract class BaseController implements ControllerInterface {
    public BaseController(Controller2 controller) {
        this.controller = controller;
    }

    public final Controller2 controller;
}
