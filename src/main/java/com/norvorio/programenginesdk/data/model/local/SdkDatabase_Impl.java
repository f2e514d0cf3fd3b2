/*
 * Room database implementation for four key-based tables: three TEXT key-value tables and a font
 * table. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and
 * validates those tables. It then hands that helper to the configured SQLite helper factory. The
 * invalidation tracker watches the same four tables and clearAllTables empties them. Three getters
 * each lazily create one DAO bound to this object. No auto-migrations, specs or type converters
 * are declared.
 */
package com.norvorio.programenginesdk.data.model.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import colors.store.ColorDao;
import colors.store.TextDao;
import colors.store.ColorDaoImpl;
import colors.store.TextDaoImpl;
import colors.store.FontDao;
import colors.store.FontDaoImpl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SdkDatabase_Impl extends SdkDatabase {
    /**
     * Each DAO starts null and is set by its getter while the lock on this is held. Because the
     * fields are volatile, the getter's unlocked first check sees a fully assigned reference.
     */
    public volatile ColorDaoImpl colorDao;
    public volatile FontDaoImpl fontDao;
    public volatile TextDaoImpl textDao;

    @Override
    public final void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Rows are deleted table by table in the order shown. The tables and room_master_table
        // stay in place, so the stored identity hash survives.
        for (String table : new String[] {"SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts"}) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Both maps are empty, so no table is tracked under another name and no views are added.
        // Only the four named tables are observed.
        return new InvalidationTracker(this, hashMap, hashMap2, "SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 58
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(58) {

            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS leaves tables that already exist, and their rows, untouched. Each
                // key column is TEXT NOT NULL and is the table's only primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SdkStrings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SdkLightColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SdkDarkColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SdkFonts` (`key` TEXT NOT NULL, `font` TEXT NOT NULL, `style` TEXT, `size` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `line_height` REAL, `letter` REAL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on id 42 keeps a single identity row even if this runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0160419f7d2727a026c9238a8ef0b0c')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drop order does not matter, since none of the four tables declares a foreign
                // key.
                db.execSQL("DROP TABLE IF EXISTS `SdkStrings`");
                db.execSQL("DROP TABLE IF EXISTS `SdkLightColor`");
                db.execSQL("DROP TABLE IF EXISTS `SdkDarkColor`");
                db.execSQL("DROP TABLE IF EXISTS `SdkFonts`");
                if (SdkDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = SdkDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (SdkDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = SdkDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned and the invalidation tracker is set up before any
                // callback's onOpen runs. Callbacks therefore get a database that is already wired
                // for change tracking.
                SdkDatabase_Impl.this.mDatabase = db;
                SdkDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (SdkDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = SdkDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap hashMap = new HashMap(2);
                // The arguments give name, type, NOT NULL flag and primary-key position. For
                // example, key is 1, the only key column, and value is 0, meaning it is not part
                // of the key.
                hashMap.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected, which
                // matches the CREATE statements.
                TableInfo tableInfo = new TableInfo("SdkStrings", hashMap, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(_db, "SdkStrings");
                if (!tableInfo.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "SdkStrings(com.norvorio.programenginesdk.data.model.local.entity.SdkStrings).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap2.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("SdkLightColor", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo found2 = TableInfo.read(_db, "SdkLightColor");
                if (!tableInfo2.equals(found2)) {
                    return new RoomOpenHelper.ValidationResult(false, "SdkLightColor(com.norvorio.programenginesdk.data.model.local.entity.SdkLightColor).\n Expected:\n" + tableInfo2 + "\n Found:\n" + found2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap3.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("SdkDarkColor", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo found3 = TableInfo.read(_db, "SdkDarkColor");
                if (!tableInfo3.equals(found3)) {
                    return new RoomOpenHelper.ValidationResult(false, "SdkDarkColor(com.norvorio.programenginesdk.data.model.local.entity.SdkDarkColor).\n Expected:\n" + tableInfo3 + "\n Found:\n" + found3);
                }
                HashMap hashMap4 = new HashMap(7);
                hashMap4.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap4.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, 1));
                // style, line_height and letter are nullable, matching the columns created without
                // NOT NULL. If letter were NOT NULL on disk, found4 would differ and validation
                // would fail at SdkFonts.
                hashMap4.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
                hashMap4.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap4.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
                hashMap4.put("line_height", new TableInfo.Column("line_height", "REAL", false, 0, null, 1));
                hashMap4.put("letter", new TableInfo.Column("letter", "REAL", false, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("SdkFonts", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo found4 = TableInfo.read(_db, "SdkFonts");
                if (!tableInfo4.equals(found4)) {
                    return new RoomOpenHelper.ValidationResult(false, "SdkFonts(com.norvorio.programenginesdk.data.model.local.entity.SdkFonts).\n Expected:\n" + tableInfo4 + "\n Found:\n" + found4);
                }
                // Reached only after SdkStrings, SdkLightColor, SdkDarkColor and SdkFonts all
                // match, checked in that order.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d0160419f7d2727a026c9238a8ef0b0c", "6f4545fe1797f75e71e20d89a257b3a6");
        // The RoomOpenHelper becomes the SQLite callback under the configured database name, so
        // its create, open and migrate hooks run through the helper that the factory builds.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * The specs map is ignored and an empty list is returned.
     */
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Each DAO interface maps to an empty list, so none of the three requires a type converter.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(ColorDao.class, Collections.emptyList());
        hashMap.put(FontDao.class, Collections.emptyList());
        hashMap.put(TextDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * The unlocked read returns an existing DAO without taking the lock. The second null check
     * inside synchronized stops two threads that both saw null from each building a ColorDaoImpl.
     */
    @Override
    public final ColorDao getColorDao() {
        ColorDaoImpl colorDaoImpl;
        if (this.colorDao != null) {
            return this.colorDao;
        }
        synchronized (this) {
            if (this.colorDao == null) {
                this.colorDao = new ColorDaoImpl(this);
            }
            // Read while still holding the lock, so the value returned is the instance stored by
            // this call or an earlier one.
            colorDaoImpl = this.colorDao;
        }
        return colorDaoImpl;
    }

    @Override
    public final TextDao getTextDao() {
        TextDaoImpl textDaoImpl;
        // Same lazy pattern as above.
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

    /**
     * Works like getColorDao and yields a single FontDaoImpl per database object once created.
     */
    @Override
    public final FontDao getFontDao() {
        FontDaoImpl fontDaoImpl;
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
}
