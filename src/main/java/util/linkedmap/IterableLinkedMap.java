/*
 * Keeps entries in a doubly linked chain from head to tail and lets them be removed while
 * iterators are live. Insertion is not defined here; LinkedCache appends with putLast. removeNode
 * notifies every registered RemoveListener before unlinking, so iterators can step past the
 * removed node while its links are still intact. iterator registers each new iterator in a
 * WeakHashMap, so an iterator stays registered only while something else still references it.
 * equals, hashCode and toString all walk the entries through iterator.
 */
package util.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Linked map implemented as a doubly-linked list of entries.
 * Elements keep the order in which they were linked into the map.
 * Elements can be removed from it.
 * Can return an iterator over its elements in the insertion order,
 * and this iterator is resistant to elements being removed from the map.
 * E.g. it doesn't break when the underlying node is removed
 * because it is already iterated.
 */
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Entry with a fixed key and value; setValue always throws, and equals and hashCode call
     * methods on both key and value, so both must be non-null.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next;
        public Node<K, V> previous;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public boolean equals(final Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof Node)) {
                return false;
            } else {
                final Node<?, ?> that = (Node) other;
                if (!this.key.equals(that.key)) {
                    return false;
                } else {
                    return this.value.equals(that.value);
                }
            }
        }

        @Override
        public int hashCode() {
            // Same formula as the Map.Entry contract, so equal nodes hash alike.
            return (key.hashCode()) ^
                    (value.hashCode());
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * head is null exactly when the map is empty; tail is the last linked node.
     */
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Weak keys let unused iterators be dropped automatically; the Boolean value is never read
     * here.
     */
    public final WeakHashMap<RemoveListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    public int size = 0;

    /**
     * Implemented by iterators of this map to support
     * removing elements while iterating through them.
     */
    public abstract static class RemoveListener<K, V> {
        public abstract void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Linear scan from head using key.equals, so each lookup costs O(n); LinkedCache replaces it
     * with a hash lookup.
     */
    public Node<K, V> findNode(K key) {
        Node<K, V> entry = head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    public V removeNode(K key) {
        final Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }
        size--;
        WeakHashMap<RemoveListener<K, V>, Boolean> listeners = this.listeners;
        // Listeners run before the node is unlinked so they can still follow node.next and
        // node.previous; for example, an iterator waiting on B in A,B,C moves on to C.
        if (!listeners.isEmpty()) {
            for (RemoveListener<K, V> listener : listeners.keySet()) {
                listener.onNodeRemoved(node);
            }
        }
        // Relinks the neighbours; removing A from A,B,C makes B the head with a null previous
        // link, and removing C makes B the tail.
        Node<K, V> prev = node.previous;
        if (prev != null) {
            prev.next = node.next;
        } else {
            head = node.next;
        }
        Node<K, V> next = node.next;
        if (next != null) {
            next.previous = prev;
        } else {
            tail = prev;
        }

        // Clearing the removed node's links keeps it from reaching nodes that are still in the
        // map.
        node.next = null;
        node.previous = null;
        return node.value;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof IterableLinkedMap)) {
            return false;
        } else {
            IterableLinkedMap<?, ?> that = (IterableLinkedMap<?, ?>) other;
            // Different sizes short-circuit; otherwise entries are compared pairwise, and
            // Node.equals only matches other Node instances.
            if (this.size != that.size) {
                return false;
            }
            // The cast holds because iterator always returns an AscendingIterator.
            LinkedIterator<K, V> iterator = (LinkedIterator<K, V>) iterator();
            Iterator<?> otherIterator = that.iterator();
            while (iterator.hasNext() && otherIterator.hasNext()) {
                final Map.Entry<K, V> entry = (Map.Entry<K, V>) iterator.next();
                final Object otherEntry = otherIterator.next();
                if (!(entry == null ? otherEntry == null : entry.equals(otherEntry))) {
                    return false;
                }
            }
            // Equal only if both sides run out at the same time.
            return !(iterator.hasNext() || otherIterator.hasNext());
        }
    }

    @Override
    public final int hashCode() {
        // Sum of entry hashes, wrapping on int overflow.
        int h = 0;
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            h += entry.hashCode();
        }
        return h;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // The iterator captures the current tail as its stopping point, so nodes appended after it
        // is created are not visited; on an empty map both ends are null and hasNext is false.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        final Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            // Separator only between entries, so an empty map prints [].
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Cursor-style iterator: current is the node last returned, and atStart means the next call to
     * next begins at head.
     */
    public final class IteratorWithListener extends RemoveListener<K, V> implements Iterator {
        public Node<K, V> current;
        public boolean atStart = true;

        @Override
        public final void onNodeRemoved(Node<K, V> node) {
            // If the current node is removed, stepping back to its predecessor lets next continue
            // at that predecessor's updated next link; with no predecessor, it restarts from head.
            if (node == current) {
                current = current.previous;
                atStart = current == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (atStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public final Object next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }

    /**
     * nextEntry is the node next returns, last is the final node to return, and the direction
     * comes from prevNode and nextNode.
     */
    public static abstract class LinkedIterator<K, V> extends RemoveListener<K, V> implements Iterator {
        public Node<K, V> nextEntry;
        public Node<K, V> last;

        public LinkedIterator(Node<K, V> nextEntry, Node<K, V> last) {
            this.last = last;
            this.nextEntry = nextEntry;
        }

        public abstract Node<K, V> prevNode(Node<K, V> entry);

        public abstract Node<K, V> nextNode(Node<K, V> entry);

        @Override
        public final void onNodeRemoved(Node<K, V> node) {
            // If the removed node is the only one left to iterate
            if (last == node && node == nextEntry) {
                last = nextEntry = null;
            }
            // If the removed node is the last node
            if (last == node) {
                last = prevNode(last);
            }
            // The order matters,
            // because here nextEntry might not be null after the former if.
            if (nextEntry == node) {
                // Example with A,B,C, nextEntry B and last C: removing B advances nextEntry to C,
                // and removing C instead pulls last back to B, so iteration ends after B.
                nextEntry = nextEntry == last || last == null ? null : nextNode(nextEntry);
            }
        }

        @Override
        public final boolean hasNext() {
            return nextEntry != null;
        }

        @Override
        public final Object next() {
            Node<K, V> result = nextEntry;
            // After returning last, nextEntry becomes null, which ends hasNext.
            nextEntry = result == last || last == null ? null : nextNode(nextEntry);
            return result;
        }
    }

    /**
     * Walks forward along next links from start to last.
     */
    public static final class AscendingIterator<K, V> extends LinkedIterator<K, V> {
        public AscendingIterator(Node<K, V> start, Node<K, V> last) {
            super(start, last);
        }

        @Override
        public final Node<K, V> prevNode(Node<K, V> entry) {
            return entry.previous;
        }

        @Override
        public final Node<K, V> nextNode(Node<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * Swaps the two link directions, so the same removal logic holds while walking backward along
     * previous links.
     */
    public static final class DescendingIterator<K, V> extends LinkedIterator<K, V> {
        public DescendingIterator(Node<K, V> start, Node<K, V> last) {
            super(start, last);
        }

        @Override
        public final Node<K, V> prevNode(Node<K, V> entry) {
            return entry.next;
        }

        @Override
        public final Node<K, V> nextNode(Node<K, V> entry) {
            return entry.previous;
        }
    }
}
