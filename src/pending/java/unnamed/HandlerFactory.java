/*
 * Declares a single factory method that turns a WorkerParams into a WorkHandler.
 */
package unnamed;

public interface HandlerFactory {
    WorkHandler createHandler(WorkerParams workerParams);
}
