/*
 * Declares the same seven event-table operations as EventDao, with identical signatures, in
 * compiled Kotlin suspend form: each takes a Continuation and returns Object, and writes complete
 * with q_2.
 */
package events.storage;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import tw.q_2;

public interface EventStore {
  Object deleteAll(Continuation<? super q_2> continuation);

  Object delete(List<Event> events, Continuation<? super q_2> continuation);

  Object insert(Event event, Continuation<? super q_2> continuation);

  Object getEventsByIds(ArrayList ids, Continuation continuation);

  Object getPriorityEvents(int limit, Continuation continuation, boolean isPriority);

  Object deleteOlderThan(long now, long maxAge, Continuation<? super q_2> continuation);

  Object deleteByIds(ArrayList ids, Continuation continuation);
}
