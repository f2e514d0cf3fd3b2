package app.di.providers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.x_2;

import b6.o0_2;

import com.quanebex.userapp.shared.analytics.SegmentAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Client;
import com.segment.analytics.internal.Utils;

import app.workout.events.EventHub;

import flows.MultiFlowHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ts.z_2;

import vz.c0_2;

public final class SegmentAnalyticsFactory {
  /**
   * Builds the Segment client and registers it as the process-wide singleton, so it must run at
   * most once per process; a second call throws on the duplicate tag check.
   */
  public static SegmentAnalytics newInstance(AnalyticsModule module, Context context, c0_2 scope,
      MultiFlowHolder multiFlowHolder, EventHub eventHub) {
    module.getClass();
    ArrayList factories = new ArrayList<>();
    com.segment.analytics.j_2 options = new com.segment.analytics.j_2();
    // Fails fast when the manifest lacks INTERNET, before any client state is registered.
    if (!Utils.f(context, 0, "android.permission.INTERNET")) {
      throw new IllegalArgumentException("INTERNET permission is required.");
    }
    Application applicationContext = (Application) context.getApplicationContext();
    // A zero-length write key is rejected here rather than at first upload.
    if (Utils.e("YOUR_SEGMENT_WRITE_KEY") == 0) {
      throw new IllegalArgumentException("writeKey must not be empty.");
    }
    ws.a_2.a_3 factory = vs.a_2.f;
    if (factory == null) {
      throw new IllegalArgumentException("Factory must not be null.");
    }
    factories.add(factory);
    factories.add(us.a_2.l);
    TimeUnit unit = TimeUnit.SECONDS;
    if (unit == null) {
      throw new IllegalArgumentException("timeUnit must not be null.");
    }
    // Ten seconds gives a flush interval of 10000 ms.
    long flushIntervalMillis = unit.toMillis(10L);
    String tag;
    // The tag falls back to the write key whenever no explicit tag is given, which is always here
    // because null is passed.
    if (Utils.g(null)) {
      tag = "YOUR_SEGMENT_WRITE_KEY";
    } else {
      tag = null;
    }
    ArrayList registeredTags = Analytics.B;
    // The tag list is shared by every Analytics instance, so the check and add are done under one
    // lock to keep tags unique.
    synchronized (registeredTags) {
      if (registeredTags.contains(tag)) {
        throw new IllegalStateException("Duplicate analytics client created with tag: " + tag
            + ". If you want to use multiple Analytics clients, use a different writeKey or set a tag via the builder during construction.");
      }
      registeredTags.add(tag);
    }
    o0_2 stats = new o0_2(2);
    Analytics.LogLevel level = Analytics.LogLevel.NONE;
    Utils.a_2 networkExecutor = new Utils.a_2(1, 2, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new Utils.c_2());
    ts.h_2 connectionFactory = new ts.h_2();
    ts.i defaultState = new ts.i();
    z_2 serializer = new z_2();
    Client client = new Client("YOUR_SEGMENT_WRITE_KEY", connectionFactory);
    com.segment.analytics.f_2.a_2 projectSettingsCache = new com.segment.analytics.f_2.a_2(applicationContext,
        a00.g_2.c("project-settings-plan-", tag), tag);
    ts.f_2 preferenceStore = new ts.f_2(Utils.d(applicationContext, tag));
    com.segment.analytics.i.a_2 traitsCache = new com.segment.analytics.i.a_2(applicationContext, a00.g_2.c("traits-", tag),
        tag);
    // Create fresh traits when none are stored yet.
    if (!traitsCache.a.contains(traitsCache.c) || traitsCache.b() == null) {
      traitsCache.c(com.segment.analytics.i.l());
    }
    ws.b_2 logger = new ws.b_2("Analytics", level);
    com.segment.analytics.i traits = traitsCache.b();
    ts.e_2 analyticsContext;
    // Context construction is serialized on the class so concurrent builds do not interleave these
    // writes.
    synchronized (ts.e_2.class) {
      analyticsContext = new ts.e_2(new Utils.NullableConcurrentHashMap<>());
      analyticsContext.l(applicationContext);
      analyticsContext.r(traits);
      analyticsContext.m();
      Utils.NullableConcurrentHashMap libraryInfo = new Utils.NullableConcurrentHashMap<>();
      libraryInfo.put("name", "analytics-android");
      libraryInfo.put("version", "4.11.3");
      analyticsContext.j(libraryInfo, "library");
      analyticsContext.j(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry(), "locale");
      analyticsContext.n(applicationContext);
      Utils.NullableConcurrentHashMap osInfo = new Utils.NullableConcurrentHashMap<>();
      osInfo.put("name", "Android");
      osInfo.put("version", Build.VERSION.RELEASE);
      analyticsContext.j(osInfo, "os");
      analyticsContext.o(applicationContext);
      analyticsContext.j(UUID.randomUUID().toString(), "instanceId");
      ts.e_2.q(analyticsContext, "userAgent", System.getProperty("http.agent"));
      ts.e_2.q(analyticsContext, "timezone", TimeZone.getDefault().getID());
    }
    // Counted down once the advertising ID lookup ends or is skipped; the client receives it to
    // wait on that lookup.
    CountDownLatch advertisingIdLatch = new CountDownLatch(1);
    // The advertising ID is only collected when the Play Services ads client is available.
    advertisingId: {
      try {
        Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
      } catch (ClassNotFoundException e) {
        logger.a("Not collecting advertising ID because com.google.android.gms.ads.identifier.AdvertisingIdClient was not found on the classpath.");
        // Without this countDown the latch would never open when the class is absent.
        advertisingIdLatch.countDown();
        break advertisingId;
      }
      new ts.j_2(analyticsContext, advertisingIdLatch, logger).execute(new Context[]{applicationContext});
    }
    SharedPreferences preferences = Utils.d(applicationContext, tag);
    ts.m_2 deviceIdProvider = new ts.m_2(analyticsContext, preferences, new CountDownLatch(1));
    // Reuse a stored device id, otherwise compute one in the background.
    String deviceId = deviceIdProvider.c.getString("device.id", null);
    if (deviceId != null) {
      deviceIdProvider.b(deviceId);
    } else {
      ts.k_2 deviceIdTask = new ts.k_2(deviceIdProvider);
      ExecutorService executor = deviceIdProvider.a;
      Future future = executor.submit(deviceIdTask);
      // The second task receives the future of the first, so it runs after the id computation has
      // been submitted.
      executor.execute(new ts.l_2(deviceIdProvider, future));
    }
    ArrayList allFactories = new ArrayList<>(factories.size() + 1);
    // This factory is put first so it precedes the caller-supplied factories in the list.
    allFactories.add(com.segment.analytics.h_2.n);
    allFactories.addAll(factories);
    List emptyPlugins = Collections.emptyList();
    // The map argument is null, so this always yields the empty map; the other branch would throw
    // on a null copy.
    Map settingsMap = Utils.h(null) ? Collections.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(null));
    ExecutorService service = Executors.newSingleThreadExecutor();
    x_2 lifecycle = h0_2.x.s;
    Analytics analytics = new Analytics(applicationContext, networkExecutor, serializer, traitsCache, analyticsContext, stats, logger, tag,
        Collections.unmodifiableList(allFactories), client, projectSettingsCache, "YOUR_SEGMENT_WRITE_KEY", flushIntervalMillis, service,
        true, advertisingIdLatch, preferenceStore, defaultState, emptyPlugins, settingsMap, options, lifecycle, true, "api.segment.io/v1");
    Analytics singleton;
    // Only one singleton may exist; a second assignment throws instead of replacing the live
    // client.
    synchronized (Analytics.class) {
      if (Analytics.C != null) {
        throw new IllegalStateException("Singleton instance already exists.");
      }
      singleton = Analytics.C = analytics;
    }
    return new SegmentAnalytics(singleton, scope, multiFlowHolder, eventHub);
  }
}
