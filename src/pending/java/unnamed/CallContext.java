/*
 * Interface for one call's context, giving access to its Ktor request parameters and related call
 * state.
 */
package unnamed;

import io.ktor.http.Parameters;

public interface CallContext extends ue1 {
    Object transform(Object o, fp7 typeInfo, wc1 c);
    wp getResponse();
    hu getAttributes();
    Parameters getParameters();
    up getRoute();
    dp getOwner();
}
