/*
 * Holds a coroutine context with two parallel arrays of the same fixed length, one for values and
 * one for context elements, plus a mutable index.
 */
package app.concurrent.internal;

import kotlin.coroutines.CoroutineContext;

import coroutinecore.ContextElement;

public final class ChannelBuffer {
    public final CoroutineContext context;
    public int index;

    public final ContextElement<Object>[] continuations;
    public final Object values[];

    public ChannelBuffer(CoroutineContext context, int limit) {
        this.context = context;
        // Both arrays are sized once to limit and never grow.
        values = new Object[limit];
        continuations = new ContextElement[limit];
    }
}
