/*
 * Wraps a coroutine context as a scope that returns it unchanged and prints as
 * CoroutineScope(coroutineContext=...).
 */
package app.concurrent.internal;

import kotlin.coroutines.CoroutineContext;

import coroutinecore.CoroutineScope;

public final class ContextScope implements CoroutineScope {
    public final CoroutineContext context;
    public ContextScope(CoroutineContext c) {
        context = c;
    }
    @Override public final CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override public final String toString() {
        return "CoroutineScope(coroutineContext="+context+ ')';
    }
}
