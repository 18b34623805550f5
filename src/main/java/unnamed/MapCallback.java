/*
 * Callback interface that receives a raw Map whenever its values change.
 */
package unnamed;

import java.util.Map;

public interface MapCallback {
    void onValuesChanged(Map map);
}
