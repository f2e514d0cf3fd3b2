/*
 * Fits five callback interfaces onto one pair of untyped fields, first and second, whose meaning
 * depends on which method is called. Each method casts the pair to the types it needs, so the
 * instance must be built with the pair that matches the interface it is handed to; a mismatch
 * fails with ClassCastException at call time. The roles are: passing one result to two listeners,
 * checking for stored events under a delivery context (directly or through an upload worker), a
 * no-op player event, and recording install-referrer data.
 */
package app.playback;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;

import callbacks.Callback;
import callbacks.CallbackResult;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import eventstore.SqlEventStore;

import installref.ReferrerClient;
import installref.ReferrerResponse;

import mediautil.ListenerQueue;

import payload.PayloadEncoding;

import referral.CoreState;
import referral.ReferrerFetch;
import referral.SessionMeta;

import runtime.DeliveryContext;

import scheduling.UploadWorker;

import sync.SyncGuard;

import tasks.SuccessListener;

public final class InstallReferrerCallback implements ListenerQueue.Event, SuccessListener, SyncGuard.CriticalSection, SqlEventStore.DbFunction, Callback.Listener {
    public final Object first;
    public final Object second;

    public InstallReferrerCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(CallbackResult result) {
        Callback.Listener listener = (Callback.Listener) first;
        Callback.Listener listener2 = (Callback.Listener) second;
        listener.onResult(result);
        listener2.onResult(result);
    }

    @Override
    public final Object apply(Object obj) {
        SqlEventStore store = (SqlEventStore) first;
        DeliveryContext context = (DeliveryContext) second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        PayloadEncoding encoding = SqlEventStore.DEFAULT_ENCODING;
        store.getClass();
        Long contextId = SqlEventStore.findContextId(database, context);
        if (contextId == null) {
            return Boolean.FALSE;
        }
        Cursor cursor = store.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
        boolean hasEvents;
        try {
            hasEvents = cursor.moveToNext();
        } finally {
            // Closing in finally releases the cursor even when moveToNext throws.
            cursor.close();
        }
        return hasEvents;
    }

    @Override
    public final Object execute() {
        UploadWorker worker = (UploadWorker) first;
        DeliveryContext context = (DeliveryContext) second;
        return worker.store.hasPendingEvents(context);
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }

    @Override
    public final void onSuccess(Object obj) {
        ReferrerFetch fetch = (ReferrerFetch) first;
        ReferrerClient client = (ReferrerClient) second;
        ReferrerResponse response = (ReferrerResponse) obj;
        CoreState state = fetch.state;
        try {
            BaseBundle bundle = response.bundle;
            String referrerUrl = bundle.getString("install_referrer");
            SessionMeta metaData = state.metaData;
            CleverTapInstanceConfig config = state.config;
            // Both timestamps are read from keys whose values are in seconds and are stored in the
            // session metadata as they are.
            metaData.referrerClickTime = response.bundle.getLong("referrer_click_timestamp_seconds");
            metaData.appInstallTime = response.bundle.getLong("install_begin_timestamp_seconds");
            state.analytics.pushInstallReferrer(referrerUrl);
            // The sent flag is raised only after the push returns; a NullPointerException before
            // this point goes to the handler below.
            metaData.installReferrerDataSent = true;
            com.clevertap.android.sdk.a_2 logger = config.b();
            String accountId = config.a;
            logger.getClass();
            com.clevertap.android.sdk.a_2.e(accountId, "Install Referrer data set [Referrer URL-" + referrerUrl + "]");
        } catch (NullPointerException e) {
            com.clevertap.android.sdk.a_2 logger = state.config.b();
            String accountId = state.config.a;
            logger.getClass();

            com.clevertap.android.sdk.a_2.e(accountId, "Install referrer client null pointer exception caused by Google Play Install Referrer library - " + e.getMessage());

            // The handler closes the referrer connection and forces the flag false, so a
            // NullPointerException even after the flag was set, for example from the logger
            // lookup, still leaves the data marked as not sent.
            client.endConnection();
            state.metaData.installReferrerDataSent = false;
        }
    }
}
