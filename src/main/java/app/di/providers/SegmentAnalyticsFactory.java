package app.di.providers;

import android.content.Context;

import com.quanebex.userapp.shared.analytics.SegmentAnalytics;
import com.segment.analytics.Analytics;

import app.workout.events.EventHub;

import flows.MultiFlowHolder;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;

public final class SegmentAnalyticsFactory {
  /**
   * Builds the Segment client and registers it as the process-wide singleton, so it must run at
   * most once per process; a second call throws. Events are flushed every ten seconds.
   */
  public static SegmentAnalytics newInstance(AnalyticsModule module, Context context, CoroutineScope scope,
      MultiFlowHolder multiFlowHolder, EventHub eventHub) {
    module.getClass();
    Analytics analytics = new Analytics.Builder(context, "YOUR_SEGMENT_WRITE_KEY")
        .flushInterval(10L, TimeUnit.SECONDS)
        .trackApplicationLifecycleEvents()
        .build();
    Analytics.setSingletonInstance(analytics);
    return new SegmentAnalytics(analytics, scope, multiFlowHolder, eventHub);
  }
}
