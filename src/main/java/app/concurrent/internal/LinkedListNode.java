/*
 * Forms a lock-free doubly linked list whose next and prev links change only through atomic field
 * updaters. getNext reports the CLOSED marker as null. remove splices a node out: it walks prev
 * back to the nearest live node and next forward to the nearest live node or the tail, then
 * relinks them with compare-and-set. Subclasses decide when a node counts as removed.
 */
package app.concurrent.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LinkedListNode<N extends LinkedListNode<N>> {
    public final N getNext() {
        Object next = LinkedListNode.nextUpdater.get(this);
        // A CLOSED next link reads as null, so a closed tail looks the same as the last node.
        return next == SegmentLookup.CLOSED? null: (N)next;
    }
    public abstract boolean isRemoved();
    public final void clearPrev() {
        LinkedListNode.prevUpdater.set(this, null);
    }

    public final void remove() {
        // The tail, whose next is null or CLOSED, is never unlinked, so the list always keeps its
        // last node.
        if(this.getNext() == null) return;

        retry:
        while(true) {
            LinkedListNode prev;
            for(prev = (LinkedListNode)LinkedListNode.prevUpdater.get(this); prev != null && prev.isRemoved(); prev = (LinkedListNode)LinkedListNode.prevUpdater.get(prev)) {}

            LinkedListNode next;
            LinkedListNode next2;
            // Stops at the last node even when that node is removed, because the tail must stay in
            // place.
            for(next = this.getNext(); next.isRemoved(); next = next2) {
                next2 = next.getNext();
                if(next2 == null) {
                    break;
                }
            }

            while(true) {
                Object obj = LinkedListNode.prevUpdater.get(next);
                // A next node whose prev is already null keeps it null rather than gaining a
                // predecessor.
                LinkedListNode p1 = obj == null ? null : prev;
                do {
                    if(LinkedListNode.prevUpdater.compareAndSet(next, obj, p1)) {
                        if(prev != null) {
                            LinkedListNode.nextUpdater.set(prev, next);
                        }
                        // Retries the whole splice if next or prev was removed during the update,
                        // because the new links could then point at a removed node.
                        if(next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                }while(LinkedListNode.prevUpdater.get(next) == obj);
            }
        }
    }


    public LinkedListNode(N prev) {
        this._prev$volatile = prev;
    }


    private  volatile Object _next$volatile;
    private  volatile Object _prev$volatile;


    public static final AtomicReferenceFieldUpdater nextUpdater;
    static {
        AtomicReferenceFieldUpdater nextField = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_next$volatile");

    nextUpdater = nextField;
        prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_prev$volatile");
    }

    public static final AtomicReferenceFieldUpdater prevUpdater;

}
