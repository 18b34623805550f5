/*
 * Callback contract for writing some state into an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleSaver {
    void saveState(Bundle bundle);
}
