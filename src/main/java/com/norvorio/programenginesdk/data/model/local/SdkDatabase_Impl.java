package com.norvorio.programenginesdk.data.model.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import colors.store.ColorDao;
import colors.store.ColorDao2;
import colors.store.ColorDaoImpl;
import colors.store.ColorDaoImpl2;
import colors.store.FontDao;
import colors.store.FontDaoImpl;

import roomutil.DBUtil;
import roomutil.TableInfo;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SdkDatabase_Impl extends SdkDatabase {
    public volatile ColorDaoImpl colorDao;
    public volatile FontDaoImpl tertiaryDao;
    public volatile ColorDaoImpl2 stringDao;

    @Override
    public final InvalidationTracker d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts");
    }

    @Override
    public final SupportSQLiteOpenHelper e(DatabaseConfiguration configuration) {
        // Schema version 58
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(58) {

            @Override
            public final void a(SupportSQLiteDatabase db) {
                // Each table is keyed by a non-null text key, so inserts with an existing key
                // conflict rather than adding rows.
                db.s("CREATE TABLE IF NOT EXISTS `SdkStrings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.s("CREATE TABLE IF NOT EXISTS `SdkLightColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.s("CREATE TABLE IF NOT EXISTS `SdkDarkColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.s("CREATE TABLE IF NOT EXISTS `SdkFonts` (`key` TEXT NOT NULL, `font` TEXT NOT NULL, `style` TEXT, `size` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `line_height` REAL, `letter` REAL, PRIMARY KEY(`key`))");
                db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash written here must equal the one passed to the helper below, or
                // the schema check fails on open.
                db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0160419f7d2727a026c9238a8ef0b0c')");
            }

            @Override
            public final void b(SupportSQLiteDatabase db) {
                db.s("DROP TABLE IF EXISTS `SdkStrings`");
                db.s("DROP TABLE IF EXISTS `SdkLightColor`");
                db.s("DROP TABLE IF EXISTS `SdkDarkColor`");
                db.s("DROP TABLE IF EXISTS `SdkFonts`");
                if (SdkDatabase_Impl.this.g != null) {
                    Iterator it = SdkDatabase_Impl.this.g.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).getClass();
                    }
                }
            }

            @Override
            public final void c(SupportSQLiteDatabase db) {
                if (SdkDatabase_Impl.this.g != null) {
                    Iterator it = SdkDatabase_Impl.this.g.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).a();
                    }
                }
            }

            @Override
            public final void d(SupportSQLiteDatabase db) {
                // Keeps the opened database before invalidation tracking is initialized, which
                // needs it.
                SdkDatabase_Impl.this.a = db;
                SdkDatabase_Impl.this.k(db);
                if (SdkDatabase_Impl.this.g != null) {
                    Iterator it = SdkDatabase_Impl.this.g.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).b(db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(SupportSQLiteDatabase _db) {
                // Runs before migrations; the helper is given the raw database.
                DBUtil.a(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase _db) {
                HashMap hashMap = new HashMap(2);
                hashMap.put("key", new TableInfo.Column(1, 1, "key", "TEXT", null, true));
                hashMap.put("value", new TableInfo.Column(0, 1, "value", "TEXT", null, true));
                TableInfo tableInfo = new TableInfo("SdkStrings", hashMap, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.b_2.a(_db, "SdkStrings");
                if (!tableInfo.equals(found)) {
                    return new RoomOpenHelper.ValidationResult("SdkStrings(com.norvorio.programenginesdk.data.model.local.entity.SdkStrings).\n Expected:\n" + tableInfo + "\n Found:\n" + found, false);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("key", new TableInfo.Column(1, 1, "key", "TEXT", null, true));
                hashMap2.put("value", new TableInfo.Column(0, 1, "value", "TEXT", null, true));
                TableInfo tableInfo2 = new TableInfo("SdkLightColor", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo found2 = TableInfo.b_2.a(_db, "SdkLightColor");
                if (!tableInfo2.equals(found2)) {
                    return new RoomOpenHelper.ValidationResult("SdkLightColor(com.norvorio.programenginesdk.data.model.local.entity.SdkLightColor).\n Expected:\n" + tableInfo2 + "\n Found:\n" + found2, false);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("key", new TableInfo.Column(1, 1, "key", "TEXT", null, true));
                hashMap3.put("value", new TableInfo.Column(0, 1, "value", "TEXT", null, true));
                TableInfo tableInfo3 = new TableInfo("SdkDarkColor", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo found3 = TableInfo.b_2.a(_db, "SdkDarkColor");
                if (!tableInfo3.equals(found3)) {
                    return new RoomOpenHelper.ValidationResult("SdkDarkColor(com.norvorio.programenginesdk.data.model.local.entity.SdkDarkColor).\n Expected:\n" + tableInfo3 + "\n Found:\n" + found3, false);
                }
                HashMap hashMap4 = new HashMap(7);
                hashMap4.put("key", new TableInfo.Column(1, 1, "key", "TEXT", null, true));
                hashMap4.put("font", new TableInfo.Column(0, 1, "font", "TEXT", null, true));
                // Style, line height and letter are the only nullable columns; the rest must be
                // non-null to match.
                hashMap4.put("style", new TableInfo.Column(0, 1, "style", "TEXT", null, false));
                hashMap4.put("size", new TableInfo.Column(0, 1, "size", "INTEGER", null, true));
                hashMap4.put("weight", new TableInfo.Column(0, 1, "weight", "INTEGER", null, true));
                hashMap4.put("line_height", new TableInfo.Column(0, 1, "line_height", "REAL", null, false));
                hashMap4.put("letter", new TableInfo.Column(0, 1, "letter", "REAL", null, false));
                TableInfo tableInfo4 = new TableInfo("SdkFonts", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo found4 = TableInfo.b_2.a(_db, "SdkFonts");
                if (!tableInfo4.equals(found4)) {
                    return new RoomOpenHelper.ValidationResult("SdkFonts(com.norvorio.programenginesdk.data.model.local.entity.SdkFonts).\n Expected:\n" + tableInfo4 + "\n Found:\n" + found4, false);
                }
                return new RoomOpenHelper.ValidationResult(null, true);
            }
        }, "d0160419f7d2727a026c9238a8ef0b0c", "6f4545fe1797f75e71e20d89a257b3a6");
        // Neither flag is set in this helper configuration.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(configuration.a, configuration.b, openHelper, false, false);
        return configuration.c.a(helperConfiguration);
    }

    @Override
    public final List f() {
        return new ArrayList();
    }

    @Override
    public final Set<Class<Object>> h() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        HashMap hashMap = new HashMap();
        hashMap.put(ColorDao.class, Collections.emptyList());
        hashMap.put(FontDao.class, Collections.emptyList());
        hashMap.put(ColorDao2.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final ColorDao getPrimaryDao() {
        // Double-checked lazy init: the volatile field allows a lock-free read once set, and the
        // lock ensures only one instance is created.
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
    public final ColorDao2 getSecondaryDao() {
        ColorDaoImpl2 colorDaoImpl2;
        // Same lazy pattern; the field name does not match its type, which is ColorDaoImpl2.
        if (this.stringDao != null) {
            return this.stringDao;
        }
        synchronized (this) {
            if (this.stringDao == null) {
                this.stringDao = new ColorDaoImpl2(this);
            }
            colorDaoImpl2 = this.stringDao;
        }
        return colorDaoImpl2;
    }

    @Override
    public final FontDao getTertiaryDao() {
        // Same lazy pattern as the other DAOs.
        FontDaoImpl fontDaoImpl;
        if (this.tertiaryDao != null) {
            return this.tertiaryDao;
        }
        synchronized (this) {
            if (this.tertiaryDao == null) {
                this.tertiaryDao = new FontDaoImpl(this);
            }
            fontDaoImpl = this.tertiaryDao;
        }
        return fontDaoImpl;
    }
}
