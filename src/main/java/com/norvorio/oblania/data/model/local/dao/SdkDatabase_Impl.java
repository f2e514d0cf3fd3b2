package com.norvorio.oblania.data.model.local.dao;

import app.bridge.MessageFormatter;

import app.maps.StringBuilderHelper;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.lorsavik.ColorDao;
import app.lorsavik.ColorDaoImpl;
import app.lorsavik.FontDao;
import app.lorsavik.FontDaoImpl;
import app.lorsavik.LorsaVikDao;
import app.lorsavik.LorsaVikDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SdkDatabase_Impl extends SdkDatabase {
    public volatile LorsaVikDaoImpl stringDao;
    public volatile FontDaoImpl fontDao;
    public volatile ColorDaoImpl colorDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The four table names must match those created below; invalidation only watches these.
        return new InvalidationTracker(this, hashMap, hashMap2, "SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts");
    }

    @Override
    public final p8.c_2 createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 24 is the schema version; changing entity shape without raising it makes validation fail
        // on open.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(24) {
            @Override
            public final void createAllTables(p8.b_2 supportSQLiteDatabase) {
                supportSQLiteDatabase.s("CREATE TABLE IF NOT EXISTS `SdkStrings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                supportSQLiteDatabase.s("CREATE TABLE IF NOT EXISTS `SdkLightColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                supportSQLiteDatabase.s("CREATE TABLE IF NOT EXISTS `SdkDarkColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                supportSQLiteDatabase.s("CREATE TABLE IF NOT EXISTS `SdkFonts` (`key` TEXT NOT NULL, `font` TEXT NOT NULL, `style` TEXT, `size` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `line_height` REAL, `letter` REAL, PRIMARY KEY(`key`))");
                // Room stores the identity hash at row id 42 and compares it to the hash passed
                // below; they must stay equal to the schema.
                supportSQLiteDatabase.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0160419f7d2727a026c9238a8ef0b0c')");
            }

            @Override
            public final void dropAllTables(p8.b_2 supportSQLiteDatabase) {
                supportSQLiteDatabase.s("DROP TABLE IF EXISTS `SdkStrings`");
                supportSQLiteDatabase.s("DROP TABLE IF EXISTS `SdkLightColor`");
                supportSQLiteDatabase.s("DROP TABLE IF EXISTS `SdkDarkColor`");
                supportSQLiteDatabase.s("DROP TABLE IF EXISTS `SdkFonts`");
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
            public final void onCreate(p8.b_2 supportSQLiteDatabase) {
                SdkDatabase_Impl database = SdkDatabase_Impl.this;
                List callbacks = database.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        database.mCallbacks.get(i).a();
                    }
                }
            }

            @Override
            public final void onOpen(p8.b_2 supportSQLiteDatabase) {
                // The database reference and invalidation tracker are set before callbacks run so
                // callbacks can query it.
                SdkDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                SdkDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List callbacks = SdkDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        SdkDatabase_Impl.this.mCallbacks.get(i).b(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void onPreMigrate(p8.b_2 supportSQLiteDatabase) {
                // Runs before migrations so foreign key checks do not block schema changes.
                m8.b_2.a(supportSQLiteDatabase);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(p8.b_2 supportSQLiteDatabase) {
                HashMap map = new HashMap(2);
                // The key column is primary key position 1 and non-null in every table.
                map.put("key", new m8.c_2.a_2(1, 1, "key", "TEXT", null, true));
                HashSet hashSetPutAndCreateSet = StringBuilderHelper.putAndCreateSet(map, "value", new m8.c_2.a_2(0, 1, "value", "TEXT", null, true), 0);
                HashSet hashSet = new HashSet(0);
                m8.c_2 tableInfo = new m8.c_2("SdkStrings", map, hashSetPutAndCreateSet, hashSet);
                m8.c_2 tableInfoRead = m8.c_2.b_2.a(supportSQLiteDatabase, "SdkStrings");
                if (!tableInfo.equals(tableInfoRead)) {
                    return new RoomOpenHelper.ValidationResult(MessageFormatter.format("SdkStrings(com.norvorio.oblania.data.model.local.entity.SdkStrings).\n Expected:\n", tableInfo, "\n Found:\n", tableInfoRead), false);
                }
                HashMap map2 = new HashMap(2);
                map2.put("key", new m8.c_2.a_2(1, 1, "key", "TEXT", null, true));
                HashSet hashSetPutAndCreateSet2 = StringBuilderHelper.putAndCreateSet(map2, "value", new m8.c_2.a_2(0, 1, "value", "TEXT", null, true), 0);
                HashSet hashSet2 = new HashSet(0);
                m8.c_2 tableInfo2 = new m8.c_2("SdkLightColor", map2, hashSetPutAndCreateSet2, hashSet2);
                m8.c_2 tableInfoRead2 = m8.c_2.b_2.a(supportSQLiteDatabase, "SdkLightColor");
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new RoomOpenHelper.ValidationResult(MessageFormatter.format("SdkLightColor(com.norvorio.oblania.data.model.local.entity.SdkLightColor).\n Expected:\n", tableInfo2, "\n Found:\n", tableInfoRead2), false);
                }
                HashMap map3 = new HashMap(2);
                map3.put("key", new m8.c_2.a_2(1, 1, "key", "TEXT", null, true));
                HashSet hashSetPutAndCreateSet3 = StringBuilderHelper.putAndCreateSet(map3, "value", new m8.c_2.a_2(0, 1, "value", "TEXT", null, true), 0);
                HashSet hashSet3 = new HashSet(0);
                m8.c_2 tableInfo3 = new m8.c_2("SdkDarkColor", map3, hashSetPutAndCreateSet3, hashSet3);
                m8.c_2 tableInfoRead3 = m8.c_2.b_2.a(supportSQLiteDatabase, "SdkDarkColor");
                if (!tableInfo3.equals(tableInfoRead3)) {
                    return new RoomOpenHelper.ValidationResult(MessageFormatter.format("SdkDarkColor(com.norvorio.oblania.data.model.local.entity.SdkDarkColor).\n Expected:\n", tableInfo3, "\n Found:\n", tableInfoRead3), false);
                }
                HashMap map4 = new HashMap(7);
                map4.put("key", new m8.c_2.a_2(1, 1, "key", "TEXT", null, true));
                map4.put("font", new m8.c_2.a_2(0, 1, "font", "TEXT", null, true));
                // style, line_height and letter are the only nullable font columns; the null flags
                // here must match the CREATE TABLE text.
                map4.put("style", new m8.c_2.a_2(0, 1, "style", "TEXT", null, false));
                map4.put("size", new m8.c_2.a_2(0, 1, "size", "INTEGER", null, true));
                map4.put("weight", new m8.c_2.a_2(0, 1, "weight", "INTEGER", null, true));
                map4.put("line_height", new m8.c_2.a_2(0, 1, "line_height", "REAL", null, false));
                HashSet hashSetPutAndCreateSet4 = StringBuilderHelper.putAndCreateSet(map4, "letter", new m8.c_2.a_2(0, 1, "letter", "REAL", null, false), 0);
                HashSet hashSet4 = new HashSet(0);
                m8.c_2 tableInfo4 = new m8.c_2("SdkFonts", map4, hashSetPutAndCreateSet4, hashSet4);
                m8.c_2 tableInfoRead4 = m8.c_2.b_2.a(supportSQLiteDatabase, "SdkFonts");
                if (!tableInfo4.equals(tableInfoRead4)) {
                    return new RoomOpenHelper.ValidationResult(MessageFormatter.format("SdkFonts(com.norvorio.oblania.data.model.local.entity.SdkFonts).\n Expected:\n", tableInfo4, "\n Found:\n", tableInfoRead4), false);
                }
                return new RoomOpenHelper.ValidationResult(null, true);
            }
        }, "d0160419f7d2727a026c9238a8ef0b0c", "6f4545fe1797f75e71e20d89a257b3a6");
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        // The helper factory opens the file named in the configuration; a null name gives an
        // in-memory database.
        p8.c_2.b_2 configuration = new p8.c_2.b_2(context, str, roomOpenHelper, false, false);
        return databaseConfiguration.sqliteOpenHelperFactory.a(configuration);
    }

    @Override
    public final List f() {
        // No migrations are declared, so a version change relies on the configuration's fallback.
        return Arrays.asList(new l8.a_2[0]);
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Every DAO is listed with an empty converter list, meaning none need type converters.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        map.put(LorsaVikDao.class, Collections.emptyList());
        map.put(FontDao.class, Collections.emptyList());
        map.put(ColorDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final LorsaVikDao getStringDao() {
        LorsaVikDaoImpl lorsaVikDaoImpl;
        // Double-checked lazy creation: the volatile field makes the unsynchronized read see a
        // fully built DAO, and the lock ensures only one instance.
        if (this.stringDao != null) {
            return this.stringDao;
        }
        synchronized (this) {
            if (this.stringDao == null) {
                this.stringDao = new LorsaVikDaoImpl(this);
            }
            lorsaVikDaoImpl = this.stringDao;
        }
        return lorsaVikDaoImpl;
    }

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
            colorDaoImpl = this.colorDao;
        }
        return colorDaoImpl;
    }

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
