/*
 * Each invocation builds a new ActionDispatcher seeded with Kotlin's shared empty list.
 */
package di;

import app.events.ActionDispatcher;
import functions.Function0;
import kotlin.collections.EmptyList;

public final class EmptyListFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ActionDispatcher(EmptyList.a);
    }
}
