/*
 * Orders chat messages by date from newest to oldest by comparing the second argument's date
 * against the first's.
 */
package comparators;

import kotlin.comparisons.ComparisonsKt;

import app.chat.conversations.ChatMessage;

import java.util.Comparator;

public final class ItemReverseComparator<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((ChatMessage) b).getDate(), ((ChatMessage) a).getDate());
   }
}
