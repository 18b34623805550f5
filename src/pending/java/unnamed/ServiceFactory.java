/*
 * Creates one of three services from an options object, chosen by variant: 0 builds an
 * OptionsService, 1 a TransportService, and any other value a ClientService. Every branch gets the
 * application context and SharedComponent from the AppContainer singleton. The options and client
 * branches also wrap the context and options in a binding. The argument must be the options type
 * the variant expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ServiceFactory extends ComponentFactory
{
    public final int variant;
    
    public ServiceFactory(final int variant) {
        super();
        this.variant = variant;
    }
    
    @Override
    public final Object create(final Object o) {
        switch (this.variant) {
            case 0: {
                final ServiceOptions options = (ServiceOptions)o;
                // Reading this static field makes the service class initialize before the service
                // is built.
                final Object shared = OptionsService.DEFAULT;
                final AppContainer container = AppContainer.getInstance();
                final Context context = AppContainer.getInstance().getContext();
                final OptionsBinding binding = new OptionsBinding(context, options);
                final Context appContext = container.getContext();
                final SharedComponent component = (SharedComponent)container.get(SharedComponent.class);
                return new OptionsService(appContext, component, binding);
            }
            case 1: {
                final TransportOptions options = (TransportOptions)o;
                final Object shared = TransportService.DEFAULT;
                final AppContainer container = AppContainer.getInstance();
                final Context context = AppContainer.getInstance().getContext();
                final ArrayList list = new ArrayList();
                final IndexedTask task = new IndexedTask(19);
                final UploadDestination destination = UploadDestination.INSTANCE;
                // RuntimeRegistry is initialized with the context before getInstance is used to
                // register a factory for the upload destination.
                RuntimeRegistry.initialize(context);
                RuntimeRegistry.getInstance().newFactory(destination);
                UploadDestination.SUPPORTED_ENCODINGS.contains(new EncodingName("json"));
                list.add(task);
                final Context appContext = container.getContext();
                final SharedComponent component = (SharedComponent)container.get(SharedComponent.class);
                return new TransportService(appContext, component);
            }
            default: {
                final ClientOptions options = (ClientOptions)o;
                final Object shared = ClientService.DEFAULT;
                final AppContainer container = AppContainer.getInstance();
                final Context context = AppContainer.getInstance().getContext();
                final ClientBinding binding = new ClientBinding(context, options);
                final String key = options.key;
                final Context appContext = container.getContext();
                final SharedComponent component = (SharedComponent)container.get(SharedComponent.class);
                // The client key comes from the options and is passed to ClientService together
                // with the binding.
                return new ClientService(appContext, component, binding, key);
            }
        }
    }
}
