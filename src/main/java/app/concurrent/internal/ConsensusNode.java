/*
 * Lets concurrent callers agree on one decision. The first caller to install a result from prepare
 * by compare-and-set wins. Every caller then runs complete with that winning result and returns
 * it.
 */
package app.concurrent.internal;

import app.phase.PhaseLabel;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusNode<T> extends Amenity {

    public abstract PhaseLabel prepare(final Object n);
    public abstract void complete(final T t, final Object o);

    /**
     * Starts as the shared noDecision marker, which is compared by identity; nothing here resets
     * it once replaced.
     */
    private volatile Object _consensus$volatile = DecisionHolder.noDecision;
    /**
     * Checks for an existing decision before and after prepare, so a result decided in the
     * meantime is used instead of this call's own. complete runs exactly once per call, always
     * with the stored decision.
     */
    @Override
    public final Object decide(final Object t) {
        Object o;
        if((o = ConsensusNode.consensusUpdater.get(this)) == DecisionHolder.noDecision) {
            final PhaseLabel prepare = this.prepare(t);
            if((o = ConsensusNode.consensusUpdater.get(this)) == DecisionHolder.noDecision) {
                do {
                    // If the compare-and-set fails because another thread decided first, the loop
                    // exits and the stored decision is read back.
                    if(ConsensusNode.consensusUpdater.compareAndSet(this, DecisionHolder.noDecision, prepare)) {
                        o = prepare;
                        this.complete((T) t, o);
                        return o;
                    }
                }while(ConsensusNode.consensusUpdater.get(this) == DecisionHolder.noDecision);
                o = ConsensusNode.consensusUpdater.get(this);
            }
        }
        this.complete((T) t, o);
        return o;
    }

    public static final AtomicReferenceFieldUpdater consensusUpdater;
    static {
        consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class, Object.class, "_consensus$volatile");
    }
}
