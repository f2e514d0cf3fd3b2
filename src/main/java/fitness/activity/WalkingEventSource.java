package fitness.activity;

import app.bridge.ListUtils;

/**
 * Covers walking and running activities together, so both produce the same kind of event.
 */
public final class WalkingEventSource extends FitActivityEventSource {
    public static final WalkingEventSource INSTANCE = new WalkingEventSource();

    public WalkingEventSource() {
        super(ListUtils.listOf(new String[]{"walking", "walking.fitness", "walking.nordic", "walking.stroller", "running",
                "running.jogging", "running.sand"}));
    }
}
