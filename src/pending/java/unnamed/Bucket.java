/*
 * Holds a size and three lists, each created empty with an initial capacity of zero. The name must
 * be non-null but is not kept.
 */
package unnamed;

import java.util.ArrayList;

public final class Bucket {

    public final int size;
    public final ArrayList first;
    public final ArrayList second;
    public final ArrayList third;

    public Bucket(int size, String name) {
        // A null name fails here, before any field is assigned.
        ViewUtils.checkNotNullParameter(name, "name");
        this.size = size;
        this.first = new ArrayList(0);
        this.second = new ArrayList(0);
        this.third = new ArrayList(0);
        Plugin.registry.getClass();
        Iterable plugins = Plugins.all();
        new ArrayList();
        for(Object plugin: plugins) {
            ((Plugin)plugin).getClass();
        }
    }
}
