package comparators;

import app.bridge.WorkoutSegment;

import app.chat.conversations.ChatMessage;

import java.util.Comparator;

/**
 * Orders chat messages newest first by passing b before a; null timestamps are handled by
 * compareNullable.
 */
public final class ItemReverseComparator<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return WorkoutSegment.compareNullable(((ChatMessage) b).timestamp, ((ChatMessage) a).timestamp);
   }
}
