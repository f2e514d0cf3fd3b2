/*
 * Keeps a binary min-heap in an array, where each entry knows its owning heap and its index so it
 * can be removed from the middle. push appends and sifts up. removeAt swaps the target with the
 * last entry, shrinks the size and sifts the moved entry up or down. swap keeps each entry's
 * stored index in step with its slot. The size lives in a volatile int accessed through an atomic
 * updater.
 */
package app.concurrent.internal;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ScheduleHeap<T extends IndexedNode & Comparable<? super T>> {
    private volatile int _size$volatile;
    public T[] items;
    public final void push(final kotlinx.coroutines.f_2.c_2 node) {
        node.attachNode((kotlinx.coroutines.f_2.d_2)this);

        IndexedNode[] items = this.items;
        // The array starts with 4 slots and doubles when full; for example, a fifth push grows it
        // from 4 to 8.
        if(items == null) {
            items = new IndexedNode[4];
            this.items = (T[])items;
        }else if(ScheduleHeap.sizeUpdater.get(this) >= items.length) {
            items = Arrays.copyOf(items, ScheduleHeap.sizeUpdater.get(this) * 2);
            this.items = (T[])items;
        }
        int size = ScheduleHeap.sizeUpdater.get(this);
        ScheduleHeap.sizeUpdater.set(this, size + 1);
        items[size] = node;
        node.b = size;
        int parent;
        for(; size > 0; size = parent) {
            T[] current = this.items;
            // Sifts up until the parent is not greater; for slot 5 the parent is (5 - 1) / 2 = 2.
            parent = (size - 1) / 2;
            if(((Comparable)current[parent]).compareTo(current[size]) <= 0) {
                break;
            }
            this.swap(size, parent);
        }

    }
    public final T removeAt(int arg) {
        T[] items = this.items;
        // The size is decremented first, so the new size is also the index of the last entry,
        // which is the one swapped into arg.
        ScheduleHeap.sizeUpdater.set(this, ScheduleHeap.sizeUpdater.get(this) - 1);
        if(arg < ScheduleHeap.sizeUpdater.get(this)) {
            this.swap(arg, ScheduleHeap.sizeUpdater.get(this));
            int parent = (arg - 1) / 2;
            // The moved entry goes up if it is smaller than its parent and down otherwise, so only
            // one direction ever runs.
            if(arg > 0 && ((Comparable)items[arg]).compareTo(items[parent]) < 0) {
                this.swap(arg, parent);
                int grandParent;
                for(; parent > 0; parent = grandParent) {
                    T[] current = this.items;
                    grandParent = (parent - 1) / 2;
                    if(((Comparable)current[grandParent]).compareTo(current[parent]) <= 0) {
                        break;
                    }
                    this.swap(parent, grandParent);
                }
            }else {
                while(true) {
                    // The children of arg are at 2*arg + 1 and 2*arg + 2; for example, arg 1 has
                    // children 3 and 4.
                    int child = arg * 2;
                    int left = child + 1;
                    if(left >= ScheduleHeap.sizeUpdater.get(this)) {
                        break;
                    }
                    T[] current = this.items;
                    child += 2;
                    // Picks the right child only when it exists and is strictly smaller than the
                    // left.
                    if(child >= ScheduleHeap.sizeUpdater.get(this) || ((Comparable)current[child]).compareTo(current[left]) >= 0) {
                        child = left;
                    }
                    if(((Comparable)current[arg]).compareTo(current[child]) <= 0) {
                        break;
                    }
                    this.swap(arg, child);
                    arg = child;
                }
            }
        }
        // After the swap, the removed entry sits at the old last slot. It is detached from the
        // heap, given index -1 and its slot is cleared.
        IndexedNode removed = items[ScheduleHeap.sizeUpdater.get(this)];
        removed.attachNode(null);
        removed.setIndex(-1);
        items[ScheduleHeap.sizeUpdater.get(this)] = null;
        return (T)removed;
    }

    public final void swap(final int n, final int n2) {
        IndexedNode[] items = this.items;
        final IndexedNode indexedNode = items[n2];
        final IndexedNode indexedNode2 = items[n];
        items[n] = indexedNode;
        items[n2] = indexedNode2;
        indexedNode.setIndex(n);
        indexedNode2.setIndex(n2);
    }

    public static final AtomicIntegerFieldUpdater sizeUpdater;
    static {
        sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ScheduleHeap.class, "_size$volatile");
    }
}
