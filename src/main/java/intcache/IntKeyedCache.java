/*
 * Wraps a HashMap keyed by int and fills it lazily: get calls the loader on a miss and stores what
 * it returns. Keys that are not Integer make containsKey return false and get and remove return
 * null without loading. entrySet, keySet and values return the backing map's own views.
 */
package intcache;

import functions.Function1;

import loaders.IntLoader;

import markers.MutableMapMarker;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Integer-keyed map that loads and stores a missing value on lookup.
 */
public final class IntKeyedCache<V> implements Map, MutableMapMarker {
    public final Map<Integer, V> map = new HashMap<Integer, V>();

    /**
     * Called by get only, with the int key of a missing entry.
     */
    public final Function1<Integer, V> loader;

    public IntKeyedCache(IntLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean containsKey(Object key) {
        if (!(key instanceof Integer)) {
            return false;
        }
        return map.containsKey(((Number) key).intValue());
    }

    @Override
    public final boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public final Set<Map.Entry<Integer, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public final V get(Object key) {
        if (!(key instanceof Integer)) {
            return null;
        }
        Number number = (Number) key;
        int len = number.intValue();
        V v = map.get(len);
        // A stored null counts as a miss, so if the loader returns null for 5, each later get(5)
        // calls the loader again.
        if (v == null) {
            v = loader.invoke(len);
            map.put(len, v);
        }
        return v;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Set<Integer> keySet() {
        return map.keySet();
    }

    /**
     * The key is cast to Number and cut to int, so 7L is stored under 7 and a String key throws
     * ClassCastException.
     */
    @Override
    public final Object put(Object o, Object o2) {
        return map.put(((Number) o).intValue(), (V) o2);
    }

    @Override
    public final void putAll(Map from) {
        map.putAll(from);
    }

    @Override
    public final V remove(Object key) {
        if (!(key instanceof Integer)) {
            return null;
        }
        int intValue = ((Number) key).intValue();
        return map.remove(intValue);
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final Collection<V> values() {
        return map.values();
    }
}
