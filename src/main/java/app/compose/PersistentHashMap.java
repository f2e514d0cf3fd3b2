/*
 * Persistent trie-backed map from CompositionLocal keys to ValueHolder values that also serves as
 * a CompositionLocalMap. Lookups first check the argument's type and answer false, null or the
 * default for foreign types, then delegate to TrieMap. plus returns a new map and never alters the
 * receiver's size or root field. builder hands out a mutable PersistentMapBuilder seeded from this
 * map, whose build returns the very same map object when nothing changed the root node.
 */
package app.compose;

import app.bridge.Translation;

import runtime.CompositionLocal;
import runtime.CompositionLocalKey;
import runtime.CompositionLocalMap;
import runtime.CompositionLocalMaps;
import runtime.ValueHolder;

import immutable.TrieMap;
import immutable.TrieMapBuilder;
import immutable.TrieNode;

public final class PersistentHashMap extends TrieMap implements CompositionLocalMap {
    /**
     * Shared starting point: an empty trie root and size 0, so maps are built up from it with plus
     * or a builder.
     */
    public static final PersistentHashMap EMPTY = new PersistentHashMap(TrieNode.EMPTY, 0);

    @Override
    public final Object read(CompositionLocalKey key) {
        // Lookup by composition key is delegated to CompositionLocalMaps with this map as the
        // source.
        return CompositionLocalMaps.read(this, key);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key that is not a CompositionLocal can never be stored, so the trie is not searched;
        // get and getOrDefault use the same guard.
        if (!(obj instanceof CompositionLocal)) {
            return false;
        }
        return super.containsKey((CompositionLocal) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof ValueHolder)) {
            return false;
        }
        return super.containsValue((ValueHolder) obj);
    }

    @Override
    public final PersistentMapBuilder builder() {
        return new PersistentMapBuilder(this);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof CompositionLocal)) {
            return null;
        }
        return (ValueHolder) super.get((CompositionLocal) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        if (!(obj instanceof CompositionLocal)) {
            return defaultValue;
        }
        return (ValueHolder) super.getOrDefault((CompositionLocal) obj, (ValueHolder) defaultValue);
    }

    public PersistentHashMap(TrieNode node, int size) {
        super(node, size);
    }

    @Override
    public final PersistentHashMap plus(CompositionLocal key, ValueHolder value) {
        int hashCode = key.hashCode();
        // The key's hashCode drives the trie walk, and shift 0 starts at the root level.
        TrieNode.ModificationResult result = node.put(key, hashCode, 0, value);
        // A null result is taken to mean the trie did not change, so callers get this same
        // instance back; otherwise the new root and size plus sizeDelta form a fresh map.
        if (result == null) {
            return this;
        }
        return new PersistentHashMap(result.node, size + result.sizeDelta);
    }

    /**
     * Mutable builder over the trie; lastRoot is the map most recently produced or the one it
     * started from, and it lets build skip allocation when nothing changed.
     */
    public static final class PersistentMapBuilder extends TrieMapBuilder {
        public PersistentHashMap lastRoot;

        /**
         * Starts with the source map's root and size, and records that map as lastRoot, so build
         * with no edits returns the source map itself.
         */
        public PersistentMapBuilder(PersistentHashMap map) {
            super(0);
            this.map = map;
            translation = new Translation(0);
            node = map.node;
            size = map.size;
            lastRoot = map;
        }

        @Override
        public final boolean containsKey(Object obj) {
            if (!(obj instanceof CompositionLocal)) {
                return false;
            }
            return super.containsKey((CompositionLocal) obj);
        }

        @Override
        public final boolean containsValue(Object obj) {
            if (!(obj instanceof ValueHolder)) {
                return false;
            }
            return super.containsValue((ValueHolder) obj);
        }

        @Override
        public final Object get(Object obj) {
            if (!(obj instanceof CompositionLocal)) {
                return null;
            }
            return (ValueHolder) super.get((CompositionLocal) obj);
        }

        @Override
        public final Object getOrDefault(Object obj, Object defaultValue) {
            if (!(obj instanceof CompositionLocal)) {
                return defaultValue;
            }
            return (ValueHolder) super.getOrDefault((CompositionLocal) obj, (ValueHolder) defaultValue);
        }

        @Override
        public final PersistentHashMap build() {
            PersistentHashMap result;
            TrieNode currentNode = node;
            PersistentHashMap previousRoot = this.lastRoot;
            // Roots are compared by identity: for a builder made from map m with no edits, node is
            // still m.node and m is returned, while any edit that swapped the root produces a new
            // map of getSize() entries.
            if (currentNode != previousRoot.node) {
                translation = new Translation(0);
                result = new PersistentHashMap(node, getSize());
            } else {
                result = previousRoot;
            }
            // Remembering the result means a second build with no edits in between returns the
            // same instance as the first.
            this.lastRoot = result;
            return result;
        }

        @Override
        public final Object remove(Object obj) {
            // Removing a non-CompositionLocal key returns null and leaves the builder's contents
            // as they were.
            if (!(obj instanceof CompositionLocal)) {
                return null;
            }
            return (ValueHolder) super.remove((CompositionLocal) obj);
        }
    }
}
