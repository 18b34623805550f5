/*
 * Single-method factory that builds a j42 from a Context, a name and an i42 config.
 */
package unnamed;

import android.content.Context;

public interface ConnectionFactory2 {
    j42 create(Context context, String name, i42 config);
}
