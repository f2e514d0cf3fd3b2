/*
 * Lets heap entries record which heap owns them and their current slot, which ScheduleHeap updates
 * on every move.
 */
package app.concurrent.internal;

public interface IndexedNode {
    public void attachNode(final kotlinx.coroutines.f_2.d_2 heap);
    public void setIndex(final int i);
}
