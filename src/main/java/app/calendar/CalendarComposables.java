/*
 * Exposes two static composable lambdas built once at class load, one wrapping a month-content
 * renderer and one a month-header renderer. Each renderer is a stateless singleton that takes a
 * scope, a month, an inner composable, a composer and a changed-bits int. The two share one body
 * and differ only in the scope type they cast to. Only the inner composable and the composer are
 * passed on.
 */
package app.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.kizitonwose.calendar.core.CalendarMonth;

import composables.ComposableLambdas;

import core.Unit;

import functions.Function2;
import functions.Function5;

import layout.ContentScope;

import lazylist.HeaderScope;

public final class CalendarComposables {
    /**
     * Both lambdas are assigned once in the static block below and shared by all callers.
     */
    public static final ComposableLambdaImpl monthContentLambda;
    public static final ComposableLambdaImpl monthHeaderLambda;

    static {
        MonthContentRenderer monthContentRenderer = MonthContentRenderer.INSTANCE;
        Object lambdas = ComposableLambdas.INSTANCE;
        monthContentLambda = new ComposableLambdaImpl(-1282818314, monthContentRenderer, false);
        MonthHeaderRenderer monthHeaderRenderer = MonthHeaderRenderer.INSTANCE;
        monthHeaderLambda = new ComposableLambdaImpl(-2145794324, monthHeaderRenderer, false);
    }

    public static final class MonthContentRenderer implements Function5 {
        public static final MonthContentRenderer INSTANCE = new MonthContentRenderer();

        @Override
        public final Object invoke(Object scopeArg, Object monthArg, Object innerArg, Object composerArg, Object changedArg) {
            ContentScope scope = (ContentScope) scopeArg;
            CalendarMonth calendarMonth = (CalendarMonth) monthArg;
            Function2 inner = (Function2) innerArg;
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            // When neither bit 128 nor bit 256 is set, the composer's m check on inner decides the
            // bits: true adds 256 and false adds 128, so 0 becomes 256 or 128.
            if ((changed & 384) == 0) {
                changed |= composer.m(inner) ? 256 : 128;
            }
            // Inner runs unless the bits under mask 1153 equal exactly 1152 and t returns true.
            // For example, 1024|128 = 1152 consults t, while 384 & 1153 = 384 runs inner without
            // asking.
            if ((changed & 1153) != 1152 || !composer.t()) {
                // Bits 7 to 9 move down to bits 1 to 3, so with changed = 384 the value passed is
                // (384 >> 6) & 14 = 6.
                inner.invoke(composer, (changed >> 6) & 14);
            } else {
                composer.x();
            }
            return Unit.INSTANCE;
        }
    }

    public static final class MonthHeaderRenderer implements Function5 {
        public static final MonthHeaderRenderer INSTANCE = new MonthHeaderRenderer();

        @Override
        public final Object invoke(Object scopeArg, Object monthArg, Object innerArg, Object composerArg, Object changedArg) {
            HeaderScope scope = (HeaderScope) scopeArg;
            CalendarMonth calendarMonth = (CalendarMonth) monthArg;
            Function2 inner = (Function2) innerArg;
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            if ((changed & 384) == 0) {
                changed |= composer.m(inner) ? 256 : 128;
            }
            if ((changed & 1153) != 1152 || !composer.t()) {
                inner.invoke(composer, (changed >> 6) & 14);
            } else {
                composer.x();
            }
            return Unit.INSTANCE;
        }
    }
}
