package util.linkedmap;

import java.util.HashMap;

/**
 * Linked map that also keeps its nodes in a hash map by key,
 * so looking up a node and {@code putLast} take constant time.
 * Elements can be removed from it.
 */
public final class LinkedCache<K, V> extends IterableLinkedMap<K, V> {

    /**
     * Must hold exactly the nodes in the linked list. Every insertion goes through putLast, and
     * every removal goes through removeNode.
     */
    public final HashMap<K, Node<K, V>> entriesByKey = new HashMap<>();

    public LinkedCache() {
    }

    @Override
    public final Node<K, V> findNode(K key) {
        return entriesByKey.get(key);
    }

    @Override
    public final V removeNode(K key) {
        // The superclass lookup calls the overridden findNode, so it goes through the hash map.
        // The key is dropped from the map afterwards.
        V removedValue = super.removeNode(key);
        entriesByKey.remove(key);
        return removedValue;
    }

    public final V putLast(K key, V value) {
        Node<K, V> oldNode = findNode(key);
        // An existing key keeps its old node and value. A non-null return therefore means nothing
        // was inserted.
        if (oldNode != null) {
            return oldNode.value;
        }
        HashMap<K, Node<K, V>> entriesByKey = this.entriesByKey;
        final Node<K, V> newNode = new Node<>(key, value);
        size++;
        Node<K, V> tail = this.tail;
        if (tail == null) { // if the list is empty
            head = newNode;
            this.tail = newNode;
        } else {
            tail.next = (newNode);
            newNode.previous = (tail);
            this.tail = newNode;
        }
        entriesByKey.put(key, newNode);
        return null;
    }
}
