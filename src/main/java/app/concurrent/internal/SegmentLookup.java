/*
 * Walks forward from seg until it reaches a segment that is not removed and has an id at least the
 * target. It creates and links missing segments on the way, and it returns CLOSED if it meets a
 * closed link.
 */
package app.concurrent.internal;

import app.phase.PhaseLabel;

import functions.Function2;

public final class SegmentLookup {
    public static final PhaseLabel CLOSED = new PhaseLabel("CLOSED", 1);
    public static final <S extends Segment<S>> Object findOrCreateSegment(S seg, long id, Function2<? super Long, ? super S, ? extends S> create) {
        while(seg.id < id || seg.isRemoved()) {
            Object next = LinkedListNode.nextUpdater.get(seg);
            if(next == SegmentLookup.CLOSED) {
                return SegmentLookup.CLOSED;
            }
            Segment next_1 = (Segment)next;
            link: {
                if(next_1 == null) {
                    // A new segment gets the next id and seg as its predecessor. If another thread
                    // links first, this new segment is dropped and the loop follows the winner's
                    // link.
                    next_1 = create.invoke(seg.id + 1L, seg);
                    do {
                        if(LinkedListNode.nextUpdater.compareAndSet(seg, null, next_1)) {
                            // If seg was removed while linking, it now has a successor, so remove
                            // can actually unlink it.
                            if (seg.isRemoved()) {
                                seg.remove();
                            }
                            break link;
                        }
                    }while(LinkedListNode.nextUpdater.get(seg) == null);
                    // another thread linked a segment first: read it again
                    continue;
                }
            }
            seg = (S)next_1;
        }
        return seg;
    }

}
