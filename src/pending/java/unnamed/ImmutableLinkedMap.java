/*
 * Keeps an insertion-ordered map that can be frozen. put, putAll, remove and clear each call
 * checkMutable first, and they throw UnsupportedOperationException once the mutable flag is false.
 * put and putAll also reject null keys and values by calling getClass on them, which throws
 * NullPointerException. Equality and hashing compare byte[] values by content: hashOf feeds
 * hashCode, and equals uses Arrays.equals when both sides hold arrays. INSTANCE is a shared empty
 * map that the static initialiser freezes.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A LinkedHashMap that can be frozen against mutation and that compares byte[] values by content.
 */
public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {

    public static final ImmutableLinkedMap<Object, Object> INSTANCE;

    static {
        ImmutableLinkedMap<Object, Object> map = new ImmutableLinkedMap<>();
        INSTANCE = map;
        map.mutable = false;
    }

    /**
     * Only the no-argument constructor sets this to true. The copy constructor leaves it at its
     * default false, so a copy starts out frozen.
     */
    public boolean mutable;

    /**
     * Hashes byte arrays by their contents; other objects use their own hashCode.
     */
    public static int hashOf(Object object) {
        if (object instanceof byte[]) {
            byte[] bytes = (byte[]) object;
            Charset charset = EncodingDefaults.charset;
            // content-based hash seeded with the length; 0 is mapped to 1
            int result = bytes.length;
            // For {1, 2}: start at 2, then 31*2+1 = 63, then 31*63+2 = 1955. An empty array gives
            // 0, which is returned as 1.
            for (byte bt : bytes) {
                result = 31 * result + bt;
            }
            return result == 0 ? 1 : result;
        } else if (object instanceof ProtoEnum) {
            // ProtoEnum keys or values cannot be hashed here, so hashCode on a map holding one
            // throws UnsupportedOperationException.
            throw new UnsupportedOperationException();
        } else {
            return object.hashCode();
        }
    }

    public ImmutableLinkedMap() {
        super();
        mutable = true;
    }

    public void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    /**
     * An empty map reports the shared empty set.
     */
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return isEmpty() ? Collections.<Map.Entry<K, V>>emptySet() : super.entrySet();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map<?, ?>)) {
            return false;
        }
        Map<?, ?> map = (Map<?, ?>) other;
        if (this == map) {
            return true;
        }
        // Once the sizes match, it is enough to check that each of this map's keys is in the other
        // map with an equal value, so the other map is never iterated.
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry<K, V> entry : this.entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object otherValue = map.get(entry.getKey());
            // Content comparison applies only when both values are byte[]. Otherwise this map's
            // value decides through its own equals.
            if (entry.getValue() instanceof byte[] && otherValue instanceof byte[]) {
                if (!Arrays.equals((byte[]) entry.getValue(), (byte[]) otherValue)) {
                    return false;
                }
            } else if (!entry.getValue().equals(otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (Map.Entry<K, V> entry : this.entrySet()) {
            // The key and value hashes are XORed and the results summed, so the order of entries
            // does not change the result.
            result += hashOf(entry.getKey()) ^ hashOf(entry.getValue());
        }
        return result;
    }

    @Override
    public V put(K k, V v) {
        checkMutable();
        Charset charset = EncodingDefaults.charset;
        // null keys and values are rejected
        k.getClass();
        v.getClass();
        return super.put(k, v);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        for (K key : map.keySet()) {
            Charset charset = EncodingDefaults.charset;
            // null keys and values are rejected
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public V remove(Object o) {
        checkMutable();
        return super.remove(o);
    }

    public ImmutableLinkedMap(Map<? extends K, ? extends V> map) {
        super(map);
    }
}
