/*
 * Runs a fixed sequence against an event-store SQLite database: an update statement, then a query
 * whose cursor goes to a store callback, then a purge of events with too many attempts. The three
 * constructor values are held untyped and cast only inside apply, so a wrong type shows up as a
 * ClassCastException when apply runs. As a listener event it does nothing beyond rejecting a null
 * listener.
 */
package app.playback;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseMigration implements util.ListenerSet.Event, eventstore.SQLiteEventStore.Function {
    public final Object store;
    public final Object updateStatement;
    public final Object selectQuery;

    public DatabaseMigration(Object store, Object updateStatement, Object selectQuery) {
        this.store = store;
        this.updateStatement = updateStatement;
        this.selectQuery = selectQuery;
    }

    /**
     * Expects the SQLiteDatabase as its argument. The order matters: the select runs after the
     * update on the same database, and the purge runs last. Always returns null.
     */
    @Override
    public final Object apply(Object obj) {
        eventstore.SQLiteEventStore eventStore = (eventstore.SQLiteEventStore) this.store;
        String update = (String) this.updateStatement;
        String select = (String) this.selectQuery;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        encoding.Encoding defaultEncoding = eventstore.SQLiteEventStore.DEFAULT_ENCODING;
        // getClass() here only forces a NullPointerException for a null store before any SQL runs.
        eventStore.getClass();
        database.compileStatement(update).execute();
        eventstore.SQLiteEventStore.tryWithCursor(database.rawQuery(select, null), new handlers.StoreCallback(eventStore, 5));
        // Drop events that have exhausted their delivery attempts
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }
}
