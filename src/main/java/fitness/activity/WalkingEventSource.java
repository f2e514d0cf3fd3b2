/*
 * Defines the shared walking source. Its name list holds four walking names and three running
 * names, so this source keeps running buckets too.
 */
package fitness.activity;

import java.util.Arrays;

public final class WalkingEventSource extends FitActivityEventSource {
    public static final WalkingEventSource INSTANCE = new WalkingEventSource();

    public WalkingEventSource() {
        super(Arrays.asList(new String[]{"walking", "walking.fitness", "walking.nordic", "walking.stroller", "running",
                "running.jogging", "running.sand"}));
    }
}
