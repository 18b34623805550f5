/*
 * Static helpers that share no state: sizing a hash map for an expected entry count, building
 * one-entry maps, turning a route prefix into an Android IpPrefix, and clamping a float into a
 * buffer while reporting whether it was in range.
 */
package unnamed;

import android.net.IpPrefix;

import io.nekohasekai.libbox.RoutePrefix;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

public abstract class ConversionUtils {
    public static int hashMapCapacity(int expectedSize) {
        // A negative size is returned unchanged, with no check.
        if (expectedSize < 0) {
            return expectedSize;
        }
        // Sizes 0 to 2 get one extra slot; for example, 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // From 2^30 upward the scaled value would pass the int range, so the maximum int is
        // returned.
        if (expectedSize >= 1073741824) {
            return Integer.MAX_VALUE;
        }
        // Divides by the 0.75 load factor and adds one; for example, 12 gives 12 / 0.75 + 1 = 17.
        return (int) (expectedSize / 0.75f + 1.0f);
    }

    public static Map singletonMapOf(BundleEntry bundleEntry) {
        Intrinsics.checkNotNullParameter(bundleEntry, "pair");
        Map singletonMap = Collections.singletonMap(bundleEntry.X, bundleEntry.Y);
        Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(...)");
        return singletonMap;
    }

    public static final IpPrefix toIpPrefix(RoutePrefix routePrefix) throws UnknownHostException {
        // InetAddress.getByName parses or resolves the address text and throws
        // UnknownHostException when it cannot.
        return IpPrefixes.of(InetAddress.getByName(routePrefix.address()), routePrefix.prefix());
    }

    public static final Map firstEntryAsMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // Takes whichever entry the iterator yields first, so an empty map makes next() throw
        // NoSuchElementException.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map result = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(result, "with(...)");
        return result;
    }

    /**
     * Clamps f to [0, 1] and stores it at dst[position]. A value that lay outside that range is
     * stored as NaN instead.
     */
    public static final int storeNormalizedFloat(float f, float[] dst, int position) {
        float value1 = f;

        if (value1 < 0.0f)
            value1 = 0.0f;
        if (value1 > 1.0f)
            value1 = 1.0f;
        // If clamping moved the value by more than about 1e-6, the input was out of range. For
        // example, 1.5 clamps to 1.0, differs by 0.5, and NaN is stored. A NaN input stays NaN
        // because every comparison on it is false.
        if (Math.abs(value1 - f) > 1.05e-6f)
            value1 = Float.NaN;

        dst[position] = value1;
        // Returns 1 when a real value was stored and 0 when NaN was.
        int i = (Float.isNaN(value1) ? 0 : 1);
        return i;
    }
}
