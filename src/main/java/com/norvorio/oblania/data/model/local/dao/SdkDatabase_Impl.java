/*
 * Defines the Room database that keeps four string-keyed SQLite tables: strings, light colors,
 * dark colors and fonts. createOpenHelper hands Room a delegate that creates, drops and checks
 * these tables for schema version 24. Room calls the delegate's onOpen after opening, and that
 * step records the connection and starts invalidation tracking. The DAO getters build one
 * implementation per database instance on first use, under a lock. clearAllTables empties the four
 * tables but keeps their schema.
 */
package com.norvorio.oblania.data.model.local.dao;


import app.maps.StringBuilderHelper;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.lorsavik.FontDao;
import app.lorsavik.FontDaoImpl;
import app.lorsavik.TextDao;
import app.lorsavik.TextDaoImpl;
import app.lorsavik.LorsaVikDao;
import app.lorsavik.LorsaVikDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The four table names appear in clearAllTables, createInvalidationTracker, createAllTables,
 * dropAllTables and onValidateSchema, and a rename has to be made in every one of them.
 */
public final class SdkDatabase_Impl extends SdkDatabase {
    /**
     * Each DAO field is null until its getter fills it. Because the fields are volatile, the
     * unlocked first check in a getter sees an instance that another thread published under the
     * lock.
     */
    public volatile LorsaVikDaoImpl lorsaVikDao;
    public volatile TextDaoImpl textDao;
    public volatile FontDaoImpl fontDao;

    @Override
    public final void clearAllTables() {
        // Runs DELETE rather than DROP, so the tables and room_master_table survive and only the
        // rows go, table by table in the listed order.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : new String[] {"SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts"}) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps tell the tracker that there are no FTS shadow tables and no views, so
        // only the four named tables are watched for changes.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 24 is the schema version Room compares with the file's stored version, and that
        // comparison decides whether migration runs.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(24) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Every table uses its TEXT key as the primary key, so a second row with an
                // existing key fails a plain insert unless the DAO chooses a conflict strategy.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SdkStrings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SdkLightColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SdkDarkColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SdkFonts` (`key` TEXT NOT NULL, `font` TEXT NOT NULL, `style` TEXT, `size` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `line_height` REAL, `letter` REAL, PRIMARY KEY(`key`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash string passed to RoomOpenHelper below. Room
                // compares the stored value with it on open.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0160419f7d2727a026c9238a8ef0b0c')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SdkStrings`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SdkLightColor`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SdkDarkColor`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SdkFonts`");
                SdkDatabase_Impl database = SdkDatabase_Impl.this;
                List callbacks = database.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        database.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                SdkDatabase_Impl database = SdkDatabase_Impl.this;
                List callbacks = database.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        database.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the tracker is initialized and before callbacks run, so
                // both can use the open connection.
                SdkDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                SdkDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List callbacks = SdkDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        SdkDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Room's FTS sync triggers are removed before a migration runs, although none of
                // these tables is an FTS table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The Column arguments are name, type, not-null, primary-key position (1 for key,
                // 0 for everything else), default value (none) and how the column was created.
                HashMap map = new HashMap(2);
                map.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                // The map and the value column go to StringBuilderHelper.putAndCreateSet, and the
                // set it returns fills TableInfo's foreign-key slot. The empty set after it is the
                // index set.
                HashSet hashSetPutAndCreateSet = StringBuilderHelper.putAndCreateSet(map, "value", new TableInfo.Column("value", "TEXT", true, 0, null, 1), 0);
                HashSet hashSet = new HashSet(0);
                TableInfo tableInfo = new TableInfo("SdkStrings", map, hashSetPutAndCreateSet, hashSet);
                TableInfo tableInfoRead = TableInfo.read(supportSQLiteDatabase, "SdkStrings");
                // Validation stops at the first table that differs, so a broken SdkStrings hides
                // any problem in the tables checked after it. The message shows the expected and
                // the found layout.
                if (!tableInfo.equals(tableInfoRead)) {
                    return new RoomOpenHelper.ValidationResult(false, "SdkStrings(com.norvorio.oblania.data.model.local.entity.SdkStrings).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
                }
                HashMap map2 = new HashMap(2);
                map2.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                HashSet hashSetPutAndCreateSet2 = StringBuilderHelper.putAndCreateSet(map2, "value", new TableInfo.Column("value", "TEXT", true, 0, null, 1), 0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("SdkLightColor", map2, hashSetPutAndCreateSet2, hashSet2);
                TableInfo tableInfoRead2 = TableInfo.read(supportSQLiteDatabase, "SdkLightColor");
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new RoomOpenHelper.ValidationResult(false, "SdkLightColor(com.norvorio.oblania.data.model.local.entity.SdkLightColor).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
                }
                HashMap map3 = new HashMap(2);
                map3.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                HashSet hashSetPutAndCreateSet3 = StringBuilderHelper.putAndCreateSet(map3, "value", new TableInfo.Column("value", "TEXT", true, 0, null, 1), 0);
                HashSet hashSet3 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("SdkDarkColor", map3, hashSetPutAndCreateSet3, hashSet3);
                TableInfo tableInfoRead3 = TableInfo.read(supportSQLiteDatabase, "SdkDarkColor");
                if (!tableInfo3.equals(tableInfoRead3)) {
                    return new RoomOpenHelper.ValidationResult(false, "SdkDarkColor(com.norvorio.oblania.data.model.local.entity.SdkDarkColor).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3);
                }
                HashMap map4 = new HashMap(7);
                map4.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                map4.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, 1));
                // The not-null flag of each column must match createAllTables. For example, style
                // is declared without NOT NULL there, so it is false here, and a mismatch in
                // either place fails validation.
                map4.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
                map4.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                map4.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
                map4.put("line_height", new TableInfo.Column("line_height", "REAL", false, 0, null, 1));
                HashSet hashSetPutAndCreateSet4 = StringBuilderHelper.putAndCreateSet(map4, "letter", new TableInfo.Column("letter", "REAL", false, 0, null, 1), 0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("SdkFonts", map4, hashSetPutAndCreateSet4, hashSet4);
                TableInfo tableInfoRead4 = TableInfo.read(supportSQLiteDatabase, "SdkFonts");
                if (!tableInfo4.equals(tableInfoRead4)) {
                    return new RoomOpenHelper.ValidationResult(false, "SdkFonts(com.norvorio.oblania.data.model.local.entity.SdkFonts).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoRead4);
                }
                // A result is returned only when all four tables match, and the null message means
                // there is nothing to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d0160419f7d2727a026c9238a8ef0b0c", "6f4545fe1797f75e71e20d89a257b3a6");
        // The context and the file name come from Room's configuration, so this class sets neither
        // the storage location nor the file name.
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        // roomOpenHelper is registered as the callback, and this is how the framework's create,
        // open and upgrade events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // No auto-migrations are declared, so any version change depends on migrations supplied in
        // the configuration or on a destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means Room requires no AutoMigrationSpec instances from the builder.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface maps to an empty list, which tells Room that none of the three needs
        // a type converter.
        HashMap map = new HashMap();
        map.put(LorsaVikDao.class, Collections.emptyList());
        map.put(TextDao.class, Collections.emptyList());
        map.put(FontDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final LorsaVikDao getLorsaVikDao() {
        LorsaVikDaoImpl lorsaVikDaoImpl;
        // Once the DAO exists, this fast path returns it without taking the lock.
        if (this.lorsaVikDao != null) {
            return this.lorsaVikDao;
        }
        // The second check inside the lock stops two threads that both saw null from each building
        // an instance. The one stored first is returned to both.
        synchronized (this) {
            if (this.lorsaVikDao == null) {
                this.lorsaVikDao = new LorsaVikDaoImpl(this);
            }
            lorsaVikDaoImpl = this.lorsaVikDao;
        }
        return lorsaVikDaoImpl;
    }

    @Override
    public final FontDao getFontDao() {
        FontDaoImpl fontDaoImpl;
        // Same double-checked pattern as getLorsaVikDao, applied to the font DAO.
        if (this.fontDao != null) {
            return this.fontDao;
        }
        synchronized (this) {
            if (this.fontDao == null) {
                this.fontDao = new FontDaoImpl(this);
            }
            fontDaoImpl = this.fontDao;
        }
        return fontDaoImpl;
    }

    @Override
    public final TextDao getTextDao() {
        TextDaoImpl textDaoImpl;
        // Same double-checked pattern as getLorsaVikDao, applied to the text DAO.
        if (this.textDao != null) {
            return this.textDao;
        }
        synchronized (this) {
            if (this.textDao == null) {
                this.textDao = new TextDaoImpl(this);
            }
            textDaoImpl = this.textDao;
        }
        return textDaoImpl;
    }
}
