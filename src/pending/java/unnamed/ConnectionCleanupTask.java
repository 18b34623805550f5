/*
 * Background task that tears down a service connection in one of two ways, chosen by kind. For
 * kind 0 the owner is a connection manager; for any other kind it is a death watcher that wraps
 * one. Kind 0 works under the manager's lock: it drops one active-call reference and unbinds only
 * when no calls remain. The other kind unlinks the death recipient and clears the service
 * reference.
 */
package unnamed;

public final class ConnectionCleanupTask extends BackgroundTask {
    public final int kind;
    public final Object owner;

    public ConnectionCleanupTask(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        Object lock;
        // kind 0 releases the service binding, any other kind unlinks the death recipient
        switch (this.kind) {
            case 0:
                lock = ((ServiceConnectionManager) this.owner).lock;
                synchronized (lock) {
                    // Because of the short-circuit, a count already at or below zero is not
                    // decremented. Otherwise the decrement must reach zero or less before
                    // teardown; for example, a count of 2 becomes 1 and the connection stays open.
                    if (((ServiceConnectionManager) this.owner).activeCalls.get() <= 0 || ((ServiceConnectionManager) this.owner).activeCalls.decrementAndGet() <= 0) {
                        // With no service held, the unbind is skipped, but finishRelease below
                        // still runs.
                        if (((ServiceConnectionManager) this.owner).service != null) {
                            ((ServiceConnectionManager) this.owner).logger.log("Unbind from service.");
                            ((ServiceConnectionManager) this.owner).context.unbindService(((ServiceConnectionManager) this.owner).connection);
                            ((ServiceConnectionManager) this.owner).bound = false;
                            ((ServiceConnectionManager) this.owner).service = null;
                            ((ServiceConnectionManager) this.owner).connection = null;
                        }
                        ((ServiceConnectionManager) this.owner).finishRelease();
                    } else {
                        ((ServiceConnectionManager) this.owner).logger.log("Leaving the connection open for other ongoing calls.");
                    }
                }
                return;
            default:
                ServiceConnectionManager manager = (ServiceConnectionManager) ((DeathWatcher) this.owner).owner;
                manager.logger.log("unlinkToDeath");
                // This branch reads manager.service directly, so it expects a service to still be
                // set.
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.service = null;
                manager.bound = false;
                return;
        }
    }
}
