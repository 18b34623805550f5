// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): a read-only copy of a node.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A snapshot over whatever plain value the in-memory tree holds, with conversions that are looser
 * than Firebase's in some places and narrower in others.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        if (value instanceof Map) return ((Map<?, ?>) value).size();
        if (value instanceof List) return ((List<?>) value).size();
        return 0;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            if (node instanceof Map) node = ((Map<?, ?>) node).get(part);
            else if (node instanceof List && part.matches("\\d+") && Integer.parseInt(part) < ((List<?>) node).size()) node = ((List<?>) node).get(Integer.parseInt(part));
            else node = null;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.add(new DataSnapshot(String.valueOf(e.getKey()), e.getValue()));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) out.add(new DataSnapshot(String.valueOf(i), list.get(i)));
        }
        return out;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        // Like the real mapper, a primitive type reads as its boxed type.
        if (type == long.class) type = (Class<T>) Long.class;
        else if (type == int.class) type = (Class<T>) Integer.class;
        else if (type == double.class) type = (Class<T>) Double.class;
        else if (type == boolean.class) type = (Class<T>) Boolean.class;
        if (type.isInstance(value)) return (T) value;
        // Here any value becomes a String through String.valueOf, and a numeric string is parsed
        // as a Long or Integer below; Firebase's mapper throws DatabaseException in both cases.
        if (type == String.class) return (T) String.valueOf(value);
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class) return (T) Long.valueOf(n.longValue());
            if (type == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (type == Double.class) return (T) Double.valueOf(n.doubleValue());
        }
        if (value instanceof String) {
            try {
                if (type == Long.class) return (T) Long.valueOf(((String) value).trim());
                if (type == Integer.class) return (T) Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                throw new DatabaseException("Failed to convert value of type String to " + type.getSimpleName());
            }
        }
        // A bean class is never filled from a Map here, so it ends in this exception, whereas
        // Firebase builds it from the node's fields.
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getSimpleName() + " to " + type.getSimpleName());
    }
}
