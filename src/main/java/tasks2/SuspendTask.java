/*
 * Base for work written as a Kotlin suspend function: run takes the caller's continuation and
 * returns either the result or the suspension marker.
 */
package tasks2;

import kotlin.coroutines.Continuation;

import tw.q_2;

public abstract class SuspendTask {
    public abstract Object run(Continuation<? super q_2> continuation);
}
