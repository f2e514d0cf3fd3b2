package app.schedule;

import collections.EnumEntryList;

import java.time.DayOfWeek;

public final class DayOfWeekEntries
{
  /**
   * Built once at class load from DayOfWeek.values().
   */
  public static final EnumEntryList<DayOfWeek> entries = kotlin.enums.a_2.a(DayOfWeek.values());
}
