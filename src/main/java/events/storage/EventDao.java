/*
 * Declares the event-table operations in compiled Kotlin suspend form: each takes a Continuation
 * and returns Object, and writes complete with q_2. EventDaoImpl implements it through Room.
 */
package events.storage;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import tw.q_2;

public interface EventDao {
  Object deleteAll(Continuation<? super q_2> continuation);

  Object delete(List<Event> events, Continuation<? super q_2> continuation);

  Object insert(Event event, Continuation<? super q_2> continuation);

  Object getEventsByIds(ArrayList ids, Continuation continuation);

  Object getPriorityEvents(int limit, Continuation continuation, boolean isPriority);

  Object deleteByIds(ArrayList ids, Continuation continuation);

  Object deleteOlderThan(long now, long maxAge, Continuation<? super q_2> continuation);
}
