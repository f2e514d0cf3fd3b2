/*
 * Defines the shared biking source, which keeps only buckets whose activity name equals one of the
 * five biking names listed in the constructor.
 */
package fitness.activity;

import java.util.Arrays;

public final class BikingEventSource extends FitActivityEventSource {
    public static final BikingEventSource INSTANCE = new BikingEventSource();

    public BikingEventSource() {
        super(Arrays.asList(new String[]{"biking", "biking.hand", "biking.mountain", "biking.road", "biking.utility"}));
    }
}
