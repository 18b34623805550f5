/*
 * Creates call objects for the client held by the owning holder, mixing per-call options with
 * client-wide settings. The executor comes from the call options when they set one, and from the
 * client otherwise. The scheduled executor is left null when the client's useDirect flag is set.
 * The client's timeout policy, socket address and maximum retry count are copied onto each new
 * call.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

public final class CallFactory extends AbstractCallFactory {
    public final ClientHolder owner;

    public CallFactory(ClientHolder clientHolder) {
        this.owner = clientHolder;
    }

    @Override
    public final kx0 newCall(go4 request, bj0 callOptions) {
        Object obj = px0.p;
        // The client is read from the holder on every call rather than stored in this factory.
        Client client = this.owner.client;
        Logger logger = Client.logger;
        Executor executor = callOptions.b;
        if (executor == null) {
            executor = client.defaultExecutor;
        }
        TimeoutPolicy timeoutPolicy = client.timeoutPolicy;
        ScheduledExecutorService scheduledExecutorService = client.useDirect ? null : client.transport.config.scheduledExecutor;
        SocketAddressPair socketAddressPair = client.socketAddress;
        px0 realCall = new px0(request, executor, callOptions, timeoutPolicy, scheduledExecutorService, socketAddressPair);
        // The retry limit is assigned after construction, so the call is built first and then
        // given the client's maxRetries.
        realCall.o = client.maxRetries;
        return realCall;
    }
}
