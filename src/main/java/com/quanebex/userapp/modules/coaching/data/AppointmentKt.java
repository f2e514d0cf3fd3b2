/*
 * Turns an Appointment into text for the UI and into an analytics event. durationText and
 * typeLabel read strings through the composer. The duration text is either formatted unit parts or
 * a string resource, and the label is either the appointment's own name or its type's name
 * resource. toAnalyticsEvent needs no composer and returns an event for only two type positions,
 * null otherwise.
 */
package com.quanebex.userapp.modules.coaching.data;

import android.icu.text.MeasureFormat;
import android.icu.util.MeasureUnit;

import androidx.compose.runtime.Composer;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.analytics.IAnalytics;
import com.quanebex.userapp.shared.utils.DurationFormat$Unit;

import f10.x_2;

import j4.n_2;

import java.text.NumberFormat;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.time.DurationUnit;

import me.g_2;

public final class AppointmentKt {
    public static final String durationText(Appointment appointment, Composer composer) {
        String text;
        String str;
        composer.f(-1277923345);
        int i = appointment.durationInMinutes;
        // Only more than 60 minutes takes the unit-parts path. Exactly 60 falls to the
        // coaching_duration_min resource and is shown as a plain minute count.
        if (i > 60) {
            Locale locale = Locale.getDefault();
            long remaining = n_2.u(i, DurationUnit.MINUTES);
            DurationFormat$Unit[] values = DurationFormat$Unit.values();
            ArrayList arrayList = new ArrayList();
            // Builds parts such as "1h 30m" from the first letter of each unit's localized name.
            for (DurationFormat$Unit unit : values) {
                long amount;
                // The switch map turns each unit into an index from 1 to 5, for days, hours,
                // minutes, seconds and milliseconds, and any other index throws
                // NoWhenBranchMatchedException. The same index picks the amount, the amount to
                // subtract and the display name, so the three switches must stay in step.
                int amountIndex = g_2.$SwitchMap$com$quanebex$userapp$shared$utils$DurationFormat$Unit[unit.ordinal()];
                if (amountIndex == 1) {
                    amount = tz.a_2.q(remaining, DurationUnit.DAYS);
                } else if (amountIndex == 2) {
                    amount = tz.a_2.q(remaining, DurationUnit.HOURS);
                } else if (amountIndex == 3) {
                    amount = tz.a_2.q(remaining, DurationUnit.MINUTES);
                } else if (amountIndex == 4) {
                    amount = tz.a_2.q(remaining, DurationUnit.SECONDS);
                } else if (amountIndex == 5) {
                    amount = tz.a_2.i(remaining);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                int remainderIndex = g_2.$SwitchMap$com$quanebex$userapp$shared$utils$DurationFormat$Unit[unit.ordinal()];
                // Subtracting the whole amount leaves only the remainder for later units. For 125
                // minutes, with hours handled before minutes, the hour unit takes 2 and the minute
                // unit then sees 5, not 125.
                if (remainderIndex == 1) {
                    remaining = tz.a_2.l(remaining, n_2.v(amount, DurationUnit.DAYS));
                } else if (remainderIndex == 2) {
                    remaining = tz.a_2.l(remaining, n_2.v(amount, DurationUnit.HOURS));
                } else if (remainderIndex == 3) {
                    remaining = tz.a_2.l(remaining, n_2.v(amount, DurationUnit.MINUTES));
                } else if (remainderIndex == 4) {
                    remaining = tz.a_2.l(remaining, n_2.v(amount, DurationUnit.SECONDS));
                } else if (remainderIndex == 5) {
                    remaining = tz.a_2.l(remaining, n_2.v(amount, DurationUnit.MILLISECONDS));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                // Only the first character of the unit's short-width localized display name is
                // used as the suffix.
                MeasureFormat instance = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT);
                int nameIndex = g_2.$SwitchMap$com$quanebex$userapp$shared$utils$DurationFormat$Unit[unit.ordinal()];
                if (nameIndex == 1) {
                    str = instance.getUnitDisplayName(MeasureUnit.DAY);
                } else if (nameIndex == 2) {
                    str = instance.getUnitDisplayName(MeasureUnit.HOUR);
                } else if (nameIndex == 3) {
                    str = instance.getUnitDisplayName(MeasureUnit.MINUTE);
                } else if (nameIndex == 4) {
                    str = instance.getUnitDisplayName(MeasureUnit.SECOND);
                } else if (nameIndex == 5) {
                    str = instance.getUnitDisplayName(MeasureUnit.MILLISECOND);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                String substring = str.substring(0, 1);
                // Units with a zero amount are left out, so a whole number of hours yields a
                // single part. The number is formatted for the default locale.
                if (amount > 0) {
                    arrayList.add(NumberFormat.getInstance(locale).format(amount) + substring);
                }
            }
            text = kotlin.collections.d_2.g0(arrayList, " ", null, null, 0, null, 62);
        } else {
            text = x_2.D(R.string.coaching_duration_min, new Object[]{Integer.valueOf(i)}, composer);
        }
        composer.I();
        return text;
    }

    public static final String typeLabel(Appointment appointment, Composer composer) {
        String label;
        composer.f(-1292739098);
        // Only the two group training types may show the appointment's own name. When
        // kotlin.text.b_2.D0 holds for that name, the type's name resource is used instead, as it
        // always is for every other type.
        switch (appointment.type) {
            case GROUP_TRAINING:
            case SMALL_GROUP_TRAINING:
                composer.f(1337738014);
                String name = appointment.name;
                if (kotlin.text.b_2.D0(name)) {
                    label = x_2.C(appointment.type.getNameResId(), composer);
                } else {
                    label = name;
                }
                composer.I();
                break;
            default:
                composer.f(1337738073);
                label = x_2.C(appointment.type.getNameResId(), composer);
                composer.I();
                break;
        }
        composer.I();
        return label;
    }

    public static final IAnalytics.Event toAnalyticsEvent(Appointment appointment, String screenName) {
        IAnalytics.Event event;
        String coachName;
        int i = appointment.type.ordinal();
        // The branch depends on the ordinal of appointment.type. Position 2 builds a
        // PersonalTraining event, position 3 a Consultation event, and any other position returns
        // null, so reordering the Appointment.Type constants changes which event is sent.
        if (i == 2) {
            Coach coach = appointment.coach;
            // Without a coach, or with a coach whose display name is null, the name falls back to
            // "Gym Staff". The id is 0 only when the coach itself is missing.
            if (coach == null || (coachName = coach.getDisplayName()) == null) {
                coachName = "Gym Staff";
            }
            long coachId = coach != null ? coach.id : 0;
            String name = appointment.name;
            int durationInMinutes = appointment.durationInMinutes;
            OffsetDateTime offsetDateTime = appointment.startDateTimeUtc;
            // startDateTimeUtc fills both date arguments of the event.
            event = new IAnalytics.Event.PersonalTraining(coachName, coachId, name, durationInMinutes, offsetDateTime, offsetDateTime, screenName);
        } else if (i != 3) {
            return null;
        } else {
            Coach coach = appointment.coach;
            if (coach == null || (coachName = coach.getDisplayName()) == null) {
                coachName = "Gym Staff";
            }
            long coachId = coach != null ? coach.id : 0;
            String name = appointment.name;
            int durationInMinutes = appointment.durationInMinutes;
            OffsetDateTime offsetDateTime = appointment.startDateTimeUtc;
            event = new IAnalytics.Event.Consultation(coachName, coachId, name, durationInMinutes, offsetDateTime, offsetDateTime, screenName);
        }
        return event;
    }
}
