package fitness.activity;

import app.bridge.ListUtils;

/**
 * Matches the plain "biking" name and its four listed subtypes.
 */
public final class BikingEventSource extends FitActivityEventSource {
    public static final BikingEventSource INSTANCE = new BikingEventSource();

    public BikingEventSource() {
        super(ListUtils.listOf(new String[]{"biking", "biking.hand", "biking.mountain", "biking.road", "biking.utility"}));
    }
}
