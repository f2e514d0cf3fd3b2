/*
 * Captures a month range, a first weekday, the current month and an out-date style, and on each
 * invoke builds a CalendarState from them with null as the last argument.
 */
package app.calendar;

import com.kizitonwose.calendar.core.OutDateStyle;

import functions.Function0;

import java.time.DayOfWeek;
import java.time.YearMonth;

public final class CalendarMonthsLambda implements Function0 {
    public final YearMonth startMonth;
    public final YearMonth endMonth;
    public final DayOfWeek firstDayOfWeek;
    public final YearMonth currentMonth;
    public final OutDateStyle outDateStyle;

    public CalendarMonthsLambda(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek, YearMonth currentMonth, OutDateStyle outDateStyle) {
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        this.currentMonth = currentMonth;
        this.outDateStyle = outDateStyle;
    }

    @Override
    public final Object invoke() {
        YearMonth start = this.startMonth;
        YearMonth end = this.endMonth;
        DayOfWeek firstDay = this.firstDayOfWeek;
        YearMonth current = this.currentMonth;
        OutDateStyle outDateStyle = this.outDateStyle;
        // There is no caching, so every call returns a new CalendarState. No argument is checked,
        // so nulls or an end month before the start reach the constructor unchanged.
        return new CalendarState(start, end, firstDay, current, outDateStyle, null);
    }
}
