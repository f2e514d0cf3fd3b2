/*
 * Counts down once per timer run and reports ticks and completion to its target. Non-repeating
 * tasks report nothing until the count reaches zero.
 */
package telemetry;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public final boolean repeating;
    public final PostsResponse target;
    public int remaining;

    public CountdownTask(PostsResponse target, int duration, boolean repeating) {
        this.target = target;
        this.repeating = repeating;
        remaining = duration;
    }

    @Override
    public void run() {
        // With duration 2 and repeating true, the runs report tick(1), then tick(0), then finished
        // plus tick(0) on every later run.
        if (remaining > 0) {
            remaining--;
            if (!repeating) return;
        } else {
            target.onCountdownFinished();
        }
        target.onCountdownTick(remaining);
    }
}
