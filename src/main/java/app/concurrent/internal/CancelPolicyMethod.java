/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy by reflection once, at class load,
 * and keeps the Method, or null when the lookup fails.
 */
package app.concurrent.internal;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Method for ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy where it is available.
 */
public final class CancelPolicyMethod {
    public static final Method removeOnCancelMethod;

    static {
    Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        }catch (Throwable throwable) {
            method = null;
        }
        removeOnCancelMethod = method;
    }
}
