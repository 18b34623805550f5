/*
 * Loads every CoroutineExceptionHandler registered through ServiceLoader, using that interface's
 * own class loader, into a static list built once when the class initializes.
 */
package unnamed;

import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class CoroutineExceptionHandlers {
    public static final List handlers;

    static {
        ServiceLoader<CoroutineExceptionHandler> serviceLoaderLoad = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader());
        // The list reflects what the loader found at class initialization and does not pick up
        // registrations made later.
        handlers = SequenceUtils.toList(SequenceUtils.asSequence(serviceLoaderLoad.iterator()));
    }
}
