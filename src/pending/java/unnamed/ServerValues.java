/*
 * Resolves server-value placeholders in a tree of priority nodes, plus a helper that checks an
 * exception's class chain by name. resolveTree passes each entry of a child map through
 * resolveNode, which resolves both a node's priority and its leaf value with resolveServerValue.
 * That method replaces a map holding a .sv key with either the timestamp from the shared
 * substitution map or an increment added to the number already stored at that path. Nodes that
 * come through unchanged are returned as the same instance where the code can tell.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ServerValues {
    public static final ValueResolver DEFAULT_RESOLVER = new ValueResolver(18);

    /**
     * Builds the substitution map that resolveServerValue reads; the time is taken once, so every
     * placeholder resolved with this map gets the same value.
     */
    public static HashMap serverTimestampMap(TimestampSource timestampSource) {
        HashMap hashMap = new HashMap();
        hashMap.put("timestamp", timestampSource.millis());
        return hashMap;
    }

    /**
     * Climbs the superclass chain comparing canonical names, so subclasses also match; it returns
     * false once getSuperclass gives null.
     */
    public static final boolean isProcessCanceled(Throwable th) {
        Class<?> cls = th.getClass();
        while (!Intrinsics.areEqual(cls.getCanonicalName(), "com.intellij.openapi.progress.ProcessCanceledException")) {
            cls = cls.getSuperclass();
            if (cls == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-map values, maps without .sv, unknown .sv strings, a timestamp missing from hashMap and
     * non-numeric increments are all returned as given.
     */
    public static Object resolveServerValue(Object obj, ResolveContext resolveContext, HashMap hashMap) {
        Object obj2;
        Object obj3 = null;
        if (!(obj instanceof Map)) {
            return obj;
        }
        Map map = (Map) obj;
        if (map.containsKey(".sv")) {
            Object obj4 = map.get(".sv");
            if (obj4 instanceof String) {
                String str = (String) obj4;
                if ("timestamp".equals(str) && hashMap.containsKey(str)) {
                    obj3 = hashMap.get(str);
                }
            } else if (obj4 instanceof Map) {
                Map map2 = (Map) obj4;
                if (map2.containsKey("increment")) {
                    Object obj5 = map2.get("increment");
                    if (obj5 instanceof Number) {
                        Number number = (Number) obj5;
                        obj3 = number;
                        ResolveTree resolveTree = (ResolveTree) resolveContext.tree;
                        Path path = (Path) resolveContext.path;
                        ArrayList arrayList = new ArrayList();
                        TreeCursor treeCursor = (TreeCursor) resolveTree.root;
                        NodeValue nodeValue = (NodeValue) treeCursor.value;
                        Path path2 = Path.EMPTY;
                        PriorityNode existingNode = null;
                        Path path4 = path;
                        // Walk down the path until a stored node is found
                        do {
                            ChildKey childKey = path4.front();
                            path4 = path4.popFront();
                            Path child = path2.child(childKey);
                            Path concat = Path.concat(child, path);
                            path2 = child;
                            if (childKey != null) {
                                treeCursor = treeCursor.getChild(childKey);
                            } else {
                                treeCursor = TreeCursor.EMPTY;
                            }
                            NodeValue nodeValue2 = (NodeValue) treeCursor.value;
                            if (nodeValue2 != null) {
                                existingNode = nodeValue2.resolve(concat);
                            }
                        } while (!path4.isEmpty() && existingNode == null);
                        PriorityNode priorityNode = ((IndexParser) resolveTree.parser).parse(path, existingNode, arrayList, true);
                        // If the stored value is not a numeric leaf, obj3 still holds the
                        // increment, so the increment alone becomes the result.
                        if (priorityNode.isLeaf() && (priorityNode.getValue() instanceof Number)) {
                            Number number2 = (Number) priorityNode.getValue();
                            // A floating-point operand makes the sum a double; otherwise longs are
                            // added, so increment 5 on stored 10 gives 15L, while 1 on
                            // Long.MAX_VALUE overflows and yields a double.
                            if ((obj3 instanceof Double) || (obj3 instanceof Float) || (number2 instanceof Double) || (number2 instanceof Float)) {
                                obj2 = Double.valueOf(number.doubleValue() + number2.doubleValue());
                            } else {
                                long longValue = number.longValue();
                                long longValue2 = number2.longValue();
                                long j = longValue + longValue2;
                                // Fall back to double on long overflow
                                if (((longValue ^ j) & (longValue2 ^ j)) >= 0) {
                                    return Long.valueOf(j);
                                }
                                obj2 = Double.valueOf(number.doubleValue() + number2.doubleValue());
                            }
                            return obj2;
                        }
                    }
                }
            }
            if (obj3 != null) {
                return obj3;
            }
        }
        return obj;
    }

    public static ChildMap resolveTree(ChildMap childMap, ResolveTree resolveTree, Path path, HashMap hashMap) {
        ChildMap childMap2 = ChildMap.EMPTY;
        for (Map.Entry entry : (Iterable<Map.Entry>) childMap.children) {
            // Each child gets a context whose path is resolved against the base path, so an
            // increment finds the value stored at its own location.
            childMap2 = childMap2.with((Path) entry.getKey(), resolveNode((PriorityNode) entry.getValue(), new ResolveContext(12, resolveTree, false, path.resolve((Path) entry.getKey())), hashMap));
        }
        return childMap2;
    }

    public static PriorityNode resolveNode(PriorityNode priorityNode, ResolveContext resolveContext, HashMap hashMap) {
        boolean z = false;
        Object value = priorityNode.getPriorityChild().getValue();
        // The priority is resolved first, under the .priority child path, since it can itself hold
        // a placeholder.
        Object resolveServerValue = resolveServerValue(value, resolveContext.child(ChildKey.fromString(".priority")), hashMap);
        if (priorityNode.isLeaf()) {
            Object resolveServerValue2 = resolveServerValue(priorityNode.getValue(), resolveContext, hashMap);
            if (resolveServerValue2.equals(priorityNode.getValue())) {
                // Identity or equality both count as an unchanged priority; a null on only one
                // side counts as changed.
                if (resolveServerValue == value) {
                    z = true;
                } else if (resolveServerValue != null && value != null) {
                    z = resolveServerValue.equals(value);
                }
                if (z) {
                    return priorityNode;
                }
            }
            return NodeParser.create(resolveServerValue2, ConnectionSettingsParser.toNode(resolveServerValue));
        } else if (priorityNode.isEmpty()) {
            return priorityNode;
        } else {
            ChildNode childNode = (ChildNode) priorityNode;
            MetricsHolder metricsHolder = new MetricsHolder();
            metricsHolder.value = childNode;
            // The holder starts as the original node and is read back after the visit, so whatever
            // the visitor stores there becomes the result.
            childNode.forEachChild(new ChildVisitor(resolveContext, hashMap, metricsHolder), false);
            if (!((PriorityNode) metricsHolder.value).getPriorityChild().equals(resolveServerValue)) {
                return ((PriorityNode) metricsHolder.value).withPriority(ConnectionSettingsParser.toNode(resolveServerValue));
            }
            return (PriorityNode) metricsHolder.value;
        }
    }
}
