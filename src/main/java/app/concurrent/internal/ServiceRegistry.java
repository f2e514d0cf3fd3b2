/*
 * Collects the exception handler services from HashingUtils.loadServices into one collection,
 * through Kotlin sequence helpers, once when the class loads.
 */
package app.concurrent.internal;

import java.util.Collection;

import coroutinecore.ExceptionHandlerService;

import kotlin.sequences.SequencesKt__SequencesKt;
import kotlin.sequences.SequencesKt___SequencesKt;

public final class ServiceRegistry {
    public static final Collection<ExceptionHandlerService> services = (Collection) SequencesKt___SequencesKt.W(SequencesKt__SequencesKt.J(HashingUtils.loadServices()));

}
