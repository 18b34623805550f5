/*
 * Builds a ServiceBundle from seven providers. Each get call asks every provider for its instance
 * in a fixed order, casts each result to its service type and passes them all to a new
 * ServiceBundle. The factory holds only the providers, so whether bundles share instances depends
 * on what each provider returns.
 */
package unnamed;

public final class ServiceFactory2 implements DependencyFactory {
    public final DependencyProvider profileServiceProvider;
    public final DependencyProvider endpointServiceProvider;
    public final DependencyProvider billingServiceProvider;
    public final DependencyProvider tunnelServiceProvider;
    public final DependencyProvider eventServiceProvider;
    public final ProviderSource keyServiceProvider;
    public final DependencyProvider executionContextProvider;

    /**
     * Only stores the providers; none of them is called until get runs.
     */
    public ServiceFactory2(ProviderSource profileServiceProvider, ProviderSource endpointServiceProvider,
                           ProviderSource billingServiceProvider, ProviderSource tunnelServiceProvider,
                           ProviderSource eventServiceProvider, ProviderSource keyServiceProvider,
                           InstanceProvider executionContextProvider) {
        this.profileServiceProvider = profileServiceProvider;
        this.endpointServiceProvider = endpointServiceProvider;
        this.billingServiceProvider = billingServiceProvider;
        this.tunnelServiceProvider = tunnelServiceProvider;
        this.eventServiceProvider = eventServiceProvider;
        this.keyServiceProvider = keyServiceProvider;
        this.executionContextProvider = executionContextProvider;
    }

    @Override
    public final Object get() {
        // A provider that yields an object of another type makes its cast throw
        // ClassCastException. Because the calls run in this order, a failure stops the later
        // providers from being asked.
        ProfileService profileService = (ProfileService) profileServiceProvider.get();
        EndpointService endpointService = (EndpointService) endpointServiceProvider.get();
        BillingService billingService = (BillingService) billingServiceProvider.get();
        TunnelService tunnelService = (TunnelService) tunnelServiceProvider.get();
        EventService eventService = (EventService) eventServiceProvider.get();
        KeyService keyService = (KeyService) keyServiceProvider.get();
        ExecutionContext executionContext = (ExecutionContext) executionContextProvider.get();
        return new ServiceBundle(profileService, endpointService, billingService, tunnelService, eventService, keyService, executionContext);
    }
}
