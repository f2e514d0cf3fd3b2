package app.compose;

public final class SortedLongArrayMap {

    public final int size;
    /**
     * Keys are sorted ascending in the first size slots. values[i] belongs to keys[i].
     */
    public final long[] keys;
    public final Object[] values;

    public SortedLongArrayMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Binary search for the given key in the sorted keys.
     * Returns its index if present, otherwise a negative value.
     */
    public final int indexOf(long key) {
        int low = 0;
        int high = size - 1;
        long[] keys = this.keys;

        if (high == -1) {
            // empty
            return -1;
        }

        if (high == 0) {
            // a single element is checked directly
            final long v = keys[0];
            if (v == key) {
                return 0;
            } else if (v > key) {
                return -2;
            } else {
                return -1;
            }
        }

        do {
            // An unsigned shift keeps the midpoint non-negative even if low + high overflows.
            int middle = (low + high) >>> 1;
            long midVal = keys[middle];
            long cmp = midVal - key;

            if (cmp < 0L) {
                low = middle + 1;
            } else if (cmp > 0L) {
                high = middle - 1;
            } else {
                return middle;
            }
        } while (low <= high);

        // key not found:
        // return negative, inverse index to place the key in the gap between currentHigh and
        // currentLow.
        return -(low + 1);
    }

    /**
     * Returns a new instance of SortedLongArrayMap with the additional [value] at the given [key].
     * Entries whose value is null are left out of the new map.
     */
    public final SortedLongArrayMap withEntry(Object value, long key) {
        // compute the capacity we need for the new map. we do this by first looking for any
        // nulls that exist inside the array; for all non-null values, we add to the sum.
        int capacity = 0;
        // Counts non-null values across the whole values array, not just the first size slots.
        for (Object t : values) {
            if (t != null) {
                capacity++;
            }
        }

        // we add 1 to the capacity for the new entry we're adding
        capacity += 1;
        long[] newKeys = new long[capacity];
        Object[] newValues = new Object[capacity];

        // if there are no other entries, the new entry is the only one
        if (capacity > 1) {
            int index = 0;
            int newIndex = 0;

            // copy elements until we reach a key greater than the new key
            while (newIndex < capacity && index < size) {
                final long oldKey = keys[index];
                final Object oldValue = values[index];
                // Strictly greater, so an equal existing key is copied first and the new entry
                // follows it.
                if (oldKey > key) {
                    newKeys[newIndex] = key;
                    newValues[newIndex] = value;
                    newIndex++;
                    // the new entry goes before this old one; leave index at it
                    break;
                }

                // Old entries with null values are skipped, which keeps the count equal to
                // capacity.
                if (oldValue != null) {
                    newKeys[newIndex] = oldKey;
                    newValues[newIndex] = oldValue;
                    newIndex++;
                }

                index++;
            }

            // if we've reached the end of our elements, meaning we're inserting at the end
            // of our arrays
            if (index == size) {
                newKeys[capacity - 1] = key;
                newValues[capacity - 1] = value;
            } else {
                // copy the rest of the old entries after the inserted one
                while (newIndex < capacity) {
                    final long oldKey = keys[index];
                    final Object oldValue = values[index];
                    if (oldValue != null) {
                        newKeys[newIndex] = oldKey;
                        newValues[newIndex] = oldValue;
                        newIndex++;
                    }
                    index++;
                }
            }
        } else {
            // we have no values in our map, so we can create the entry with the basis of the
            // new value
            newKeys[0] = key;
            newValues[0] = value;
        }

        return new SortedLongArrayMap(capacity, newKeys, newValues);
    }
}
