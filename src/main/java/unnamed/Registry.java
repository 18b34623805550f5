/*
 * Holds one static, insertion-ordered set shared by every user of Registry.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class Registry {
    public static final LinkedHashSet entries = new LinkedHashSet();
}
