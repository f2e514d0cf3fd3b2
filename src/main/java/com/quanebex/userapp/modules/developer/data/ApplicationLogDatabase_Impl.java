/*
 * Room database implementation for a single `logs` table of application log entries, and the
 * factory for its one DAO. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * validates and opens the schema at version 1, then builds the SQLite helper from the given
 * DatabaseConfiguration. The invalidation tracker watches the same table, and clearAllTables
 * empties it inside a transaction. logDao lazily creates one LogDaoImpl per database instance and
 * shares it across threads.
 */
package com.quanebex.userapp.modules.developer.data;

import app.logs.LogDao;
import app.logs.LogDaoImpl;

import app.maps.StringBuilderHelper;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ApplicationLogDatabase_Impl extends ApplicationLogDatabase {
    /**
     * Cached DAO. It is volatile so that a value published inside the synchronized block in logDao
     * is seen by threads that read it without taking the lock.
     */
    public volatile LogDaoImpl logDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only `logs` is tracked
        // for change notifications.
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logs");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version. The two strings after the delegate
        // are the identity hashes that RoomOpenHelper checks against room_master_table on open.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and nullability here must match onValidateSchema: id
                // auto-increments, tag and error may be null, and every other column is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thread_id` INTEGER NOT NULL, `is_main` INTEGER NOT NULL, `at` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `tag` TEXT, `message` TEXT NOT NULL, `error` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row holding this hash even if table
                // creation runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca4028f02c9778f9e9644d2c75080249')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `logs`");
                if (ApplicationLogDatabase_Impl.this.mCallbacks != null) {
                    Iterator iterator = ApplicationLogDatabase_Impl.this.mCallbacks.iterator();
                    while (iterator.hasNext()) {
                        ((RoomDatabase.Callback) iterator.next()).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (ApplicationLogDatabase_Impl.this.mCallbacks != null) {
                    Iterator iterator = ApplicationLogDatabase_Impl.this.mCallbacks.iterator();
                    while (iterator.hasNext()) {
                        ((RoomDatabase.Callback) iterator.next()).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened database and initialises the invalidation tracker on it before
                // any registered callback receives onOpen.
                ApplicationLogDatabase_Impl.this.mDatabase = _db;
                ApplicationLogDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ApplicationLogDatabase_Impl.this.mCallbacks != null) {
                    Iterator iterator = ApplicationLogDatabase_Impl.this.mCallbacks.iterator();
                    while (iterator.hasNext()) {
                        ((RoomDatabase.Callback) iterator.next()).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of `logs` and compares it with what TableInfo reads
                // from the database file. A mismatch fails validation with a message showing both
                // shapes. Each Column carries its name, type, not-null flag and primary-key
                // position (1 only for id), with no default value.
                HashMap _columnsLogs = new HashMap(8);
                _columnsLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLogs.put("thread_id", new TableInfo.Column("thread_id", "INTEGER", true, 0, null, 1));
                _columnsLogs.put("is_main", new TableInfo.Column("is_main", "INTEGER", true, 0, null, 1));
                _columnsLogs.put("at", new TableInfo.Column("at", "INTEGER", true, 0, null, 1));
                _columnsLogs.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                _columnsLogs.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                _columnsLogs.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                // The eighth column, error, is passed with the map to
                // StringBuilderHelper.putColumnAndGetForeignKeys. Its return value fills the
                // foreign-key argument, and the index set is empty.
                TableInfo _infoLogs = new TableInfo("logs", _columnsLogs, StringBuilderHelper.putColumnAndGetForeignKeys(_columnsLogs, "error", new TableInfo.Column("error", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                TableInfo _existingLogs = TableInfo.Companion.read(_db, "logs");
                if (_infoLogs.equals(_existingLogs)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "logs(com.quanebex.userapp.modules.developer.data.ApplicationLog).\n Expected:\n" + _infoLogs + "\n Found:\n" + _existingLogs);
            }
        }, "ca4028f02c9778f9e9644d2c75080249", "37fad9b76236f5c6faad5a1c27ddfce2");
        Context context = configuration.context;
        String name = configuration.name;
        // Takes the context and file name from the Room configuration and lets the configured
        // factory build the SQLite helper around the open callback.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations or migration specs are declared, so both collections are empty.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // LogDao is registered with an empty list because it needs no type converters.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(LogDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // The writable database is obtained before the transaction begins. endTransaction in
        // finally rolls the DELETE back if anything throws before setTransactionSuccessful.
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `logs`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final LogDao logDao() {
        LogDaoImpl logDaoImpl;
        // Double-checked locking: the unlocked read is the fast path. The second check inside the
        // lock stops two racing threads from each creating a LogDaoImpl.
        if (this.logDao != null) {
            return this.logDao;
        }
        synchronized (this) {
            if (this.logDao == null) {
                this.logDao = new LogDaoImpl(this);
            }
            logDaoImpl = this.logDao;
        }
        return logDaoImpl;
    }
}
