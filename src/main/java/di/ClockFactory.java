/*
 * Each invocation returns a new EpochSecondsClock.
 */
package di;

import functions.Function0;

public final class ClockFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new EpochSecondsClock();
    }
}
