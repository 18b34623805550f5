/*
 * Two-argument function whose behaviour is set by kind. Kinds 0 to 2 return the first argument
 * after casting. Kind 3 merges two configs field by field and prefers the first. Kind 4 returns
 * the first non-null argument. Kind 5 compares two stores by their sort-index float, and kind 6
 * returns 1 after null-checking both arguments.
 */
package unnamed;

public final class SelectorFunction extends LambdaBase implements SuspendFunction2 {
    public static final SelectorFunction ALWAYS_GREATER = new SelectorFunction(2, 6);
    public static final SelectorFunction BOOLEAN_FIRST = new SelectorFunction(2, 2);
    public static final SelectorFunction CONFIG_MERGE = new SelectorFunction(2, 3);
    public static final SelectorFunction FLOAT_COMPARATOR = new SelectorFunction(2, 5);
    public static final SelectorFunction NON_NULL_FIRST = new SelectorFunction(2, 4);
    public static final SelectorFunction FLOAT_FIRST = new SelectorFunction(2, 0);
    public static final SelectorFunction STRING_FIRST = new SelectorFunction(2, 1);
    public final int kind;

    public SelectorFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        switch (this.kind) {
            case 0:
                Float f = (Float) left;
                ((Number) right).floatValue();
                return f;
            case 1:
                String str = (String) left;
                String str2 = (String) right;
                return str;
            case 2:
                Boolean first = (Boolean) left;
                ((Boolean) right).booleanValue();
                return first;
            case 3:
                MergeableConfig config = (MergeableConfig) left;
                MergeableConfig fallback = (MergeableConfig) right;
                String label;
                // A null config or a null field falls back to the second config, which is
                // dereferenced in that case and so must not be null.
                if (config == null || (label = config.label) == null) {
                    label = fallback.label;
                }
                MergeableValue action;
                if (config == null || (action = config.action) == null) {
                    action = fallback.action;
                }
                return new MergeableConfig(label, action);
            case 4:
                return left == null ? right : left;
            case 5:
                ValueHolderPair pair = (ValueHolderPair) left;
                ValueHolderPair pair2 = (ValueHolderPair) right;
                Object zero = 0.0f;
                ValueStore store = pair.store;
                SettingKey key = SettingsKeys.SORT_INDEX;
                Object value = store.entries.get(key);
                // A missing key counts as 0.0f; for example, an empty store against one holding
                // 2.5 gives Float.compare(0.0, 2.5), which is -1.
                float floatValue = ((Number) (value == null ? zero : value)).floatValue();
                Object value2 = pair2.store.entries.get(key);
                return Float.compare(floatValue, ((Number) (value2 != null ? value2 : zero)).floatValue());
            default:
                Checks.checkNotNullParameter(left, "<anonymous parameter 0>");
                Checks.checkNotNullParameter(right, "<anonymous parameter 1>");
                // The result is the same for any pair of non-null arguments.
                return 1;
        }
    }
}
