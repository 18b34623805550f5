/*
 * Declares a store of ez values looked up by string or hc7 key, with entry register and removal, a
 * listener, an id and a start call.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface SubscriptionRegistry {
    ez getByKey(String key);

    void putByKey(String key, ez value);

    void register(d16 item);

    List listFor(hc7 key);

    void remove(dz entry);

    ez get(hc7 key);

    Collection values();

    String getId();

    List listByName(String name);

    void start();

    void unregister(dz entry);

    int countFor(hc7 key);

    void setListener(o93 listener);
}
