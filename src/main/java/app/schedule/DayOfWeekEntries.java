/*
 * Exposes the seven DayOfWeek constants as a shared Kotlin EnumEntries list.
 */
package app.schedule;

import kotlin.enums.EnumEntries;

import java.time.DayOfWeek;

public final class DayOfWeekEntries
{
  public static final EnumEntries<DayOfWeek> entries = kotlin.enums.EnumEntriesKt.enumEntries(DayOfWeek.values());
}
