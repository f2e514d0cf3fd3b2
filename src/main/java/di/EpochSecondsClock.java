/*
 * Clock that reports the current system time as whole seconds since the Unix epoch.
 */
package di;

import clock.Clock;

import java.time.Instant;

public final class EpochSecondsClock implements Clock {
    @Override
    public final long currentTimeEpochSecond() {
        return Instant.now().getEpochSecond();
    }
}
