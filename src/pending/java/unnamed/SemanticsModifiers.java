/*
 * Helpers for semantics modifiers: a shared id counter, a function that shows a semantics config
 * to inspector tooling as a map from names to values, and a function that appends a semantics
 * element to a modifier chain.
 */
package unnamed;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.semantics.AppendedSemanticsElement;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SemanticsModifiers {
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    public static final void setInspectableProperties(InspectorInfo inspectorInfo, ValueStore config) {
        ValueElementSequence properties = inspectorInfo.getProperties();
        // The capacity comes from a size hint for the config, with 10 passed as the fallback, and
        // is never allowed below 16.
        int capacity = ConversionUtils.hashMapCapacity(CollectionHelper.sizeHint(config, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap<>(capacity);
        for (Map.Entry entry : (Iterable<Map.Entry>) config) {
            // Keys are reduced to their names, so when two keys share a name only the later value
            // is kept.
            linkedHashMap.put(((ValueKey) entry.getKey()).name, entry.getValue());
        }
        properties.set("properties", linkedHashMap);
    }

    public static final Modifier appendSemantics(Modifier modifier, boolean mergeDescendants, PropertiesConfigurer properties) {
        // The new element goes after the existing modifiers in the chain.
        return modifier.then(new AppendedSemanticsElement(mergeDescendants, properties));
    }
}
