/*
 * Under one lock, the first resource that arrives while no task is pending starts a task. Later
 * arrivals are compared with that task's resource, and only a newer one is kept in
 * currentResource.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * While a task is running, keeps at most one newer resource waiting; a resource
 * that is not newer than the running one is closed.
 */
public final class ResourceSwitcher extends n73 {

    public n83 currentResource;

    public s73 pendingTask;

    public final Object lock = new Object();

    public final Executor executor;

    @Override
    public final n83 resolveTask(p83 source) {
        return source.d();
    }

    @Override
    public final void closeResource() {
        // The same lock as replaceResource, so clearing and replacing currentResource never
        // interleave.
        synchronized (this.lock) {
            n83 annotatedImageProxy = this.currentResource;
            if (annotatedImageProxy != null) {
                annotatedImageProxy.close();
                this.currentResource = null;
            }
        }
    }

    @Override
    public final void replaceResource(n83 resource) {
        synchronized (this.lock) {
            // When q0 is false, the incoming resource is closed and nothing is stored.
            if (!q0) {
                resource.close();
                return;
            }
            if (this.pendingTask == null) {
                s73 task = new s73(resource, this);
                this.pendingTask = task;
                k74 listenableFuture = b(task);
                listenableFuture.a(wl9.a(), new tu2(0, listenableFuture, new q73(task, 0)));
                return;
            }
            // Example: if the pending resource reports 5, an incoming 5 or 4 is closed, while a 6
            // closes any earlier waiting resource and takes its place.
            if (resource.C().b() <= this.pendingTask.Y.C().b()) {
                resource.close();
            } else {
                n83 annotatedImageProxy = this.currentResource;
                if (annotatedImageProxy != null) {
                    annotatedImageProxy.close();
                }
                this.currentResource = resource;
            }
        }
    }

    public ResourceSwitcher(Executor executor) {
        this.executor = executor;
    }
}
