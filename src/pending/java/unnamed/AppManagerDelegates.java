/*
 * Builds, once at class load, a one-element array of property handles for a delegated DataStore
 * property that is read from an Android Context.
 */
package unnamed;

public final class AppManagerDelegates {

    public static final PropertyHandle[] PROPERTIES;

    static {
        DelegatedPropertyRef reflection = new DelegatedPropertyRef(AppManagerDelegates.class, "appManagerDataStore", "getAppManagerDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        PROPERTIES = new PropertyHandle[]{Reflections.factory.property(reflection)};
    }
}
