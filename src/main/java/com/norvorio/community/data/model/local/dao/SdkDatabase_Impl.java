package com.norvorio.community.data.model.local.dao;

import app.bridge.MessageFormatter;

import maps.Demographics;

import androidx.room.RoomDatabase;
import androidx.room.l_2;

import app.cysanor.SdkFontDao;
import cysanor.SdkFontDao_Impl;
import app.cysanor.SdkStringDao;
import cysanor.SdkStringDao_Impl;
import app.cysanor.StringsDao;
import cysanor.StringsDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dbutil.DbUtil;
import dbutil.TableInfo;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;

/**
 * Room database holding the SDK strings, light and dark colors and fonts, with lazily built DAOs.
 */
public final class SdkDatabase_Impl extends SdkDatabase {
  public volatile StringsDao_Impl _stringsDao;

  public volatile SdkStringDao_Impl _sdkStringDao;

  public volatile SdkFontDao_Impl _sdkFontDao;

  @Override
  public final SupportSQLiteOpenHelper e(final androidx.room.c_2 config) {
    // Schema version 19; the identity hash passed below must match the one written into
    // room_master_table.
    final l_2 _openCallback = new l_2(config, new l_2.a_2(19) {
      @Override
      public final void a(final SupportSQLiteDatabase db) {
        // Each key-value table uses its text key as primary key, so a write with an existing key
        // conflicts.
        db.execSql("CREATE TABLE IF NOT EXISTS `SdkStrings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `SdkLightColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `SdkDarkColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // style, line_height and letter are nullable; size and weight are required.
        db.execSql("CREATE TABLE IF NOT EXISTS `SdkFonts` (`key` TEXT NOT NULL, `font` TEXT NOT NULL, `style` TEXT, `size` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `line_height` REAL, `letter` REAL, PRIMARY KEY(`key`))");
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this identity hash on open to detect a schema that no longer matches.
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0160419f7d2727a026c9238a8ef0b0c')");
      }

      @Override
      public final void b(final SupportSQLiteDatabase db) {
        // Dropping all four tables is destructive; every cached string, color and font is lost.
        db.execSql("DROP TABLE IF EXISTS `SdkStrings`");
        db.execSql("DROP TABLE IF EXISTS `SdkLightColor`");
        db.execSql("DROP TABLE IF EXISTS `SdkDarkColor`");
        db.execSql("DROP TABLE IF EXISTS `SdkFonts`");
        final List<? extends RoomDatabase.b_2> _callbacks = SdkDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void c(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.b_2> _callbacks = SdkDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            _callback.a();
          }
        }
      }

      @Override
      public final void d(final SupportSQLiteDatabase db) {
        // The database reference is stored before k(db) and the open callbacks run, so they see an
        // open database.
        SdkDatabase_Impl.this.a = db;
        SdkDatabase_Impl.this.k(db);
        final List<? extends RoomDatabase.b_2> _callbacks = SdkDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      @Override
      public final void e() {
      }

      @Override
      public final void f(final SupportSQLiteDatabase db) {
        // Runs before migration steps touch the tables.
        DbUtil.preMigrate(db);
      }

      @Override
      public final l_2.b_2 g(final SupportSQLiteDatabase db) {
        // Rebuilds the expected schema of each table and compares it with what is on disk; the
        // first mismatch fails validation with both versions in the message.
        final HashMap<String, TableInfo.ColumnInfo> _columnsSdkStrings = new HashMap<String, TableInfo.ColumnInfo>(2);
        // Arguments 1, 1 mark key as the primary-key column; value gets 0.
        _columnsSdkStrings.put("key", new TableInfo.ColumnInfo(1, 1, "key", "TEXT", null, true));
        // Adds the last column and returns an empty foreign key set
        final HashSet _foreignKeysSdkStrings = Demographics.putAndCreateSet(_columnsSdkStrings, "value", new TableInfo.ColumnInfo(0, 1, "value", "TEXT", null, true), 0);
        final HashSet _indicesSdkStrings = new HashSet<>(0);
        final TableInfo _infoSdkStrings = new TableInfo("SdkStrings", _columnsSdkStrings, _foreignKeysSdkStrings, _indicesSdkStrings);
        final TableInfo _existingSdkStrings = TableInfo.TableInfoReader.read(db, "SdkStrings");
        if (!_infoSdkStrings.equals(_existingSdkStrings)) {
          return new l_2.b_2(MessageFormatter.concat("SdkStrings(com.norvorio.community.data.model.local.entity.SdkStrings).\n Expected:\n",
                  _infoSdkStrings, "\n Found:\n", _existingSdkStrings), false);
        }
        final HashMap<String, TableInfo.ColumnInfo> _columnsSdkLightColor = new HashMap<String, TableInfo.ColumnInfo>(2);
        _columnsSdkLightColor.put("key", new TableInfo.ColumnInfo(1, 1, "key", "TEXT", null, true));
        final HashSet _foreignKeysSdkLightColor = Demographics.putAndCreateSet(_columnsSdkLightColor, "value", new TableInfo.ColumnInfo(0, 1, "value", "TEXT", null, true), 0);
        final HashSet _indicesSdkLightColor = new HashSet<>(0);
        final TableInfo _infoSdkLightColor = new TableInfo("SdkLightColor", _columnsSdkLightColor, _foreignKeysSdkLightColor, _indicesSdkLightColor);
        final TableInfo _existingSdkLightColor = TableInfo.TableInfoReader.read(db, "SdkLightColor");
        if (!_infoSdkLightColor.equals(_existingSdkLightColor)) {
          return new l_2.b_2(MessageFormatter.concat("SdkLightColor(com.norvorio.community.data.model.local.entity.SdkLightColor).\n Expected:\n",
                  _infoSdkLightColor, "\n Found:\n", _existingSdkLightColor), false);
        }
        final HashMap<String, TableInfo.ColumnInfo> _columnsSdkDarkColor = new HashMap<String, TableInfo.ColumnInfo>(2);
        _columnsSdkDarkColor.put("key", new TableInfo.ColumnInfo(1, 1, "key", "TEXT", null, true));
        final HashSet _foreignKeysSdkDarkColor = Demographics.putAndCreateSet(_columnsSdkDarkColor, "value", new TableInfo.ColumnInfo(0, 1, "value", "TEXT", null, true), 0);
        final HashSet _indicesSdkDarkColor = new HashSet<>(0);
        final TableInfo _infoSdkDarkColor = new TableInfo("SdkDarkColor", _columnsSdkDarkColor, _foreignKeysSdkDarkColor, _indicesSdkDarkColor);
        final TableInfo _existingSdkDarkColor = TableInfo.TableInfoReader.read(db, "SdkDarkColor");
        if (!_infoSdkDarkColor.equals(_existingSdkDarkColor)) {
          return new l_2.b_2(MessageFormatter.concat("SdkDarkColor(com.norvorio.community.data.model.local.entity.SdkDarkColor).\n Expected:\n",
                  _infoSdkDarkColor, "\n Found:\n", _existingSdkDarkColor), false);
        }
        // Capacity 7 matches the seven SdkFonts columns; nullability here must agree with the
        // CREATE statement.
        final HashMap<String, TableInfo.ColumnInfo> _columnsSdkFonts = new HashMap<String, TableInfo.ColumnInfo>(7);
        _columnsSdkFonts.put("key", new TableInfo.ColumnInfo(1, 1, "key", "TEXT", null, true));
        _columnsSdkFonts.put("font", new TableInfo.ColumnInfo(0, 1, "font", "TEXT", null, true));
        // style is nullable, matching the column without NOT NULL.
        _columnsSdkFonts.put("style", new TableInfo.ColumnInfo(0, 1, "style", "TEXT", null, false));
        _columnsSdkFonts.put("size", new TableInfo.ColumnInfo(0, 1, "size", "INTEGER", null, true));
        _columnsSdkFonts.put("weight", new TableInfo.ColumnInfo(0, 1, "weight", "INTEGER", null, true));
        _columnsSdkFonts.put("line_height", new TableInfo.ColumnInfo(0, 1, "line_height", "REAL", null, false));
        final HashSet _foreignKeysSdkFonts = Demographics.putAndCreateSet(_columnsSdkFonts, "letter", new TableInfo.ColumnInfo(0, 1, "letter", "REAL", null, false), 0);
        final HashSet _indicesSdkFonts = new HashSet<>(0);
        final TableInfo _infoSdkFonts = new TableInfo("SdkFonts", _columnsSdkFonts, _foreignKeysSdkFonts, _indicesSdkFonts);
        final TableInfo _existingSdkFonts = TableInfo.TableInfoReader.read(db, "SdkFonts");
        if (!_infoSdkFonts.equals(_existingSdkFonts)) {
          return new l_2.b_2(MessageFormatter.concat("SdkFonts(com.norvorio.community.data.model.local.entity.SdkFonts).\n Expected:\n",
                  _infoSdkFonts, "\n Found:\n", _existingSdkFonts), false);
        }
        // All four tables matched, so the schema is accepted.
        return new l_2.b_2(null, true);
      }
    }, "d0160419f7d2727a026c9238a8ef0b0c", "6f4545fe1797f75e71e20d89a257b3a6");
    // The helper opens the file named in config using the callback above.
    final SupportSQLiteOpenHelper.Configuration2 _sqliteConfig = new SupportSQLiteOpenHelper.Configuration2(config.a, config.b, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final androidx.room.f_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the four tables Room tracks for invalidation; there are no views or shadow tables.
    return new androidx.room.f_2(this, _shadowTablesMap, _viewTables, "SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts");
  }

  @Override
  public final List f() {
    return new ArrayList<>();
  }

  @Override
  public final Set<Class<Object>> h() {
    return new HashSet<Class<Object>>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    // Every DAO is registered with an empty converter list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StringsDao.class, Collections.emptyList());
    _typeConvertersMap.put(SdkStringDao.class, Collections.emptyList());
    _typeConvertersMap.put(SdkFontDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the volatile field gives a lock-free fast path, and the re-check under
   * the lock ensures only one DAO is ever created.
   */
  @Override
  public final StringsDao getCacheDao() {
    if (_stringsDao != null) {
      return _stringsDao;
    } else {
      synchronized(this) {
        if(_stringsDao == null) {
          _stringsDao = new StringsDao_Impl(this);
        }
        return _stringsDao;
      }
    }
  }

  /**
   * Returns the font DAO despite the method name, built once under the same lock.
   */
  @Override
  public final SdkFontDao getPendingDao() {
    if (_sdkFontDao != null) {
      return _sdkFontDao;
    } else {
      synchronized(this) {
        if(_sdkFontDao == null) {
          _sdkFontDao = new SdkFontDao_Impl(this);
        }
        return _sdkFontDao;
      }
    }
  }

  /**
   * Returns the SDK string DAO, built once under the same lock.
   */
  @Override
  public final SdkStringDao getSyncDao() {
    if (_sdkStringDao != null) {
      return _sdkStringDao;
    } else {
      synchronized(this) {
        if(_sdkStringDao == null) {
          _sdkStringDao = new SdkStringDao_Impl(this);
        }
        return _sdkStringDao;
      }
    }
  }
}
