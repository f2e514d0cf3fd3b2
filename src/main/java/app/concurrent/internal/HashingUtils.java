/*
 * Gathers static helpers: a fixed iterator of exception handler services, long hash mixing and
 * string building. It also serves as a listener event whose invoke only casts the listener.
 */
package app.concurrent.internal;

import androidx.fragment.app.Fragment;

import corehandlers.PlatformExceptionHandler;
import coroutinecore.ExceptionHandlerService;
import listeners.ListenerRegistry;
import loading.LoadData;
import loading.LoadInfo;
import app.playback.PlayerEventListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class HashingUtils implements ListenerRegistry.Event {
    public HashingUtils(PlayerEventListener.EventTime eventTime, LoadInfo loadInfo, LoadData loadData) {}

    /**
     * Returns an iterator over a one-element list holding a new PlatformExceptionHandler on each
     * call. Any failure while creating it is rethrown as ServiceConfigurationError with the same
     * message and cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new ExceptionHandlerService[]{new PlatformExceptionHandler()}).iterator();
        }catch(Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
    public static int hashLong(long value, int hash, final int n) {
        // Mixes value into hash the same way BoolHashCombiner.hashCombine does; for example, value
        // 5, hash 0 and n 31 give (0 + 5) * 31 = 155.
        return (hash + Long.hashCode(value)) * n;
    }
    @Override public void invoke(Object l_Events) {
        ((PlayerEventListener)l_Events).getClass();
    }
    public static StringBuilder buildDescription(final String promptText, int id, final String versionToken, int seed, final String useCaseRef) {
        return new StringBuilder(promptText)
                .append(id)
                .append(versionToken)
                .append(seed)
                .append(useCaseRef);
    }
    /**
     * Appends in argument order and returns nothing, so the caller keeps and reads the builder.
     */
    public static void appendAll(StringBuilder builder, String arg1, String arg2, int arg3, String arg4) {
        builder.append(arg1);
        builder.append(arg2);
        builder.append(arg3);
        builder.append(arg4);
    }
    public static String formatFragment(String mIdentifier, Fragment fragment, String mLastName) {
        return mIdentifier + fragment + mLastName;
    }

    public static String appendBoxed(StringBuilder builder, Integer mCountryCode, char arg2) {
        // A null Integer is appended as "null".
        builder.append(mCountryCode);
        builder.append(arg2);
        return builder.toString();
    }
    public static String concatPair(String arg0, String arg1) {
        StringBuilder builder_1 = new StringBuilder(arg0).append(arg1);
        return builder_1.toString();
    }

}
