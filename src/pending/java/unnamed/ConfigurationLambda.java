/*
 * Settings-edit callback: it sets the editor's description to name and stores a MergeableConfig
 * wrapping block under StoreKeys.DATA_KEY. Mode 0 also resets SettingsKeys.SCALE to 1.0f. The
 * object passed to invoke must be both a SettingsEditor and a ValueStore, since it is cast to
 * each.
 */
package unnamed;

public final class ConfigurationLambda implements ValueFunction {
    public final int mode;
    public final String name;
    public final ActionCallback block;

    public ConfigurationLambda(String name, ActionCallback block, int mode) {
        this.mode = mode;
        this.name = name;
        this.block = block;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ActionCallback action = this.block;
        String name = this.name;
        SettingsEditor editor = (SettingsEditor) obj;
        // Mode 0 wraps block with ActionWrapper tag 2 and every other mode with tag 4; apart from
        // the scale reset, that tag is the only difference between modes.
        switch (mode) {
            case 0:
                PropertyRef[] propertyRefs = SettingsProperties.PROPERTIES;
                ValueKey key = SettingsKeys.SCALE;
                PropertyRef property = SettingsProperties.PROPERTIES[10];
                key.set(editor, Float.valueOf(1.0f));
                SettingsProperties.setDescription(editor, name);
                ValueKey key3 = StoreKeys.DATA_KEY;
                ActionWrapper storeKey = new ActionWrapper(action, 2);
                ((ValueStore) editor).put(key3, new MergeableConfig(null, storeKey));
                return unit;
            default:
                SettingsProperties.setDescription(editor, name);
                ValueKey key6 = StoreKeys.DATA_KEY;
                ActionWrapper storeKey2 = new ActionWrapper(action, 4);
                ValueStore valueStore = (ValueStore) editor;
                valueStore.put(key6, new MergeableConfig(null, storeKey2));
                return unit;
        }
    }
}
