/*
 * Base for coroutine-driven state machines that hold a fixed context. Subclasses expose the
 * current subject and supply suspend-style start, process and advance steps, each taking a
 * Continuation and returning Object.
 */
package app.phase;

import kotlin.coroutines.Continuation;

import vz.c0_2;

public abstract class StateMachine<TSubject, TContext> implements c0_2 {
    public final TContext context;

    public StateMachine(TContext context) {
        this.context = context;
    }

    public abstract TSubject currentSubject();

    public abstract Object process(TSubject event, Continuation<? super TSubject> continuation);

    public abstract Object start(Continuation<? super TSubject> continuation);

    public abstract Object advance(TSubject subject, Continuation<? super TSubject> continuation);
}
