/*
 * Shared sentinels and small helpers. They pack a float with two flags, wrap possibly-null values,
 * and build a filtered, separator-cleaned list from the items a flow collects into RequestQueues.
 */
package unnamed;

public abstract class StateUtils {
    public static final SentinelState NONE;
    public static final SentinelState PENDING;

    static {
        int i = 4;
        // Both sentinels get the same number 4 and differ only by name.
        NONE = new SentinelState("NONE", i);
        PENDING = new SentinelState("PENDING", i);
    }

    public static final long packFloatWithFlags(float value, boolean flag1, boolean flag2) {
        // The float's raw bits take the high 32 bits, flag1 takes bit 0 and flag2 takes bit 1. For
        // example, 1.0f with only flag1 packs to 0x3F80000000000001.
        long bits = (long) Float.floatToRawIntBits(value) << 32;
        long mask = ((flag1 ? 1L : 0L) | (flag2 ? 2L : 0L)) & 0xFFFFFFFFL;
        return bits | mask;
    }

    public static final ViewContextHolder wrapValue(Object obj) {
        // A null value is replaced by ci8.a, so the holder never holds null.
        return new ViewContextHolder(obj == null ? ci8.a : obj);
    }

    public static final FilteredFlow collectFilteredItems(mr1 flow) {
        RequestQueues queues = new RequestQueues();
        a0 addFilter = new a0(1, queues, RequestQueues.class, "addFilter",
                "addFilter$foundation_release(Lkotlin/jvm/functions/Function1;)V", 0, 22);
        qf6 scope = new qf6(queues, 19);
        qf6 collector = new qf6(scope, addFilter);
        // The flow is collected through a collector that is bound to queues. The loop below reads
        // queues.pending, so it must run after this call.
        a09.e(flow, vd7.a, collector);
        InteractionSourceBuffer buffer = new InteractionSourceBuffer();
        f25 pending = queues.pending;
        Object[] items = pending.a;
        int count = pending.b;
        boolean first = true;
        sd7 lastAdded = null;
        // Skips leading separators, repeated separators and items rejected by any filter.
        for (int i = 0; i < count; i++) {
            sd7 item = (sd7) items[i];
            ee7 separator = ee7.b;
            // first is cleared by any item that is not a leading separator, even one a filter
            // rejects. After that, a separator can follow a rejected item.
            if (!first || item != separator) {
                // For example, pending [S, A, S, S, B, S] with no filters gives A, S, B, S here.
                // The last S is then removed, leaving A, S, B.
                boolean accepted = item != separator || lastAdded != separator;
                if (accepted && item != separator) {
                    f25 filters = queues.active;
                    Object[] filterArray = filters.a;
                    int filterCount = filters.b;
                    for (int j = 0; j < filterCount; j++) {
                        if (!((Boolean) ((ActionCallback) filterArray[j]).invoke(item)).booleanValue()) {
                            accepted = false;
                            break;
                        }
                    }
                }
                if (accepted) {
                    buffer.g(item);
                    lastAdded = item;
                }
                first = false;
            }
        }
        // A trailing separator is dropped.
        if ((!buffer.d() ? buffer.a[buffer.b - 1] : null) == ee7.b) {
            buffer.k(buffer.b - 1);
        }
        ft4 list = buffer.c;
        // The list view is created once and cached on the buffer, so every read of buffer.c after
        // this returns the same list.
        if (list == null) {
            list = new ft4(buffer);
            buffer.c = list;
        }
        return new FilteredFlow(list);
    }
}
