/*
 * Room database implementation for four key-based tables: strings, light colors, dark colors and
 * fonts. createOpenHelper sets up a RoomOpenHelper delegate that creates, drops, opens and
 * validates the schema at version 19, and it stores an identity hash in room_master_table, which
 * Room checks when the database opens. The invalidation tracker watches the same four tables, and
 * clearAllTables empties them in the same order. Three DAO getters each build their implementation
 * on first use under a lock on the database object and cache it in a volatile field, so all
 * callers share one DAO per database.
 */
package com.norvorio.community.data.model.local.dao;

import app.maps.StringBuilderHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.cysanor.SdkFontDao;
import app.cysanor.SdkFontDaoImpl;
import app.cysanor.SdkStringDao;
import app.cysanor.SdkStringDaoImpl;
import app.cysanor.StringsDao;
import app.cysanor.StringsDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class SdkDatabase_Impl extends SdkDatabase {
  /**
   * Written only inside the synchronized block of stringsDao but read outside it; volatile makes
   * the fully built DAO visible to threads that take the unlocked fast path.
   */
  public volatile StringsDaoImpl _stringsDao;

  /**
   * Cache for sdkStringDao, filled by the same double-checked pattern as the strings DAO.
   */
  public volatile SdkStringDaoImpl _sdkStringDao;

  public volatile SdkFontDaoImpl _sdkFontDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Version 19 is the schema version handed to Room; the two hash strings after the delegate are
    // the identity hash and its legacy form, and the first must match the value that
    // createAllTables inserts into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(19) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // Each table has a non-null text key as its only primary key, so it holds at most one row
        // per key; IF NOT EXISTS lets the statement run again without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SdkStrings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SdkLightColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SdkDarkColor` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // Fonts allow null style, line_height and letter but require font, size and weight;
        // onValidateSchema must mirror these not-null flags exactly.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SdkFonts` (`key` TEXT NOT NULL, `font` TEXT NOT NULL, `style` TEXT, `size` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `line_height` REAL, `letter` REAL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes REPLACE overwrite the earlier hash row instead of adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0160419f7d2727a026c9238a8ef0b0c')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the four data tables are dropped and room_master_table stays; Room recreates the
        // tables through createAllTables after a destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `SdkStrings`");
        db.execSQL("DROP TABLE IF EXISTS `SdkLightColor`");
        db.execSQL("DROP TABLE IF EXISTS `SdkDarkColor`");
        db.execSQL("DROP TABLE IF EXISTS `SdkFonts`");
        final List<? extends RoomDatabase.Callback> _callbacks = SdkDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        // Room calls this only when the database is first created, after createAllTables has built
        // the tables.
        final List<? extends RoomDatabase.Callback> _callbacks = SdkDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set first, so the invalidation tracker and the callbacks that follow all
        // see the opened database.
        SdkDatabase_Impl.this.mDatabase = db;
        SdkDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = SdkDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public final void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes the triggers Room adds for FTS tables before migrations run; this schema
        // declares no FTS tables, as the empty shadow table map in createInvalidationTracker also
        // shows.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Builds the expected description of each table and compares it with TableInfo.read on the
        // live database. The first table that differs stops validation with an Expected/Found
        // message, and Room then fails the open.
        final HashMap<String, TableInfo.Column> _columnsSdkStrings = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are the name, the type, a not-null flag, the primary key position (1
        // for the first key column, 0 for none), a default value and how the column was declared.
        _columnsSdkStrings.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        // Adds the last column and returns an empty foreign key set
        final HashSet _foreignKeysSdkStrings = StringBuilderHelper.putAndCreateSet(_columnsSdkStrings, "value", new TableInfo.Column("value", "TEXT", true, 0, null, 1), 0);
        final HashSet _indicesSdkStrings = new HashSet<>(0);
        final TableInfo _infoSdkStrings = new TableInfo("SdkStrings", _columnsSdkStrings, _foreignKeysSdkStrings, _indicesSdkStrings);
        final TableInfo _existingSdkStrings = TableInfo.read(db, "SdkStrings");
        // For example, if the live SdkStrings declared value as nullable, its not-null flag would
        // differ and this branch would return false.
        if (!_infoSdkStrings.equals(_existingSdkStrings)) {
          return new RoomOpenHelper.ValidationResult(false, "SdkStrings(com.norvorio.community.data.model.local.entity.SdkStrings).\n Expected:\n" + _infoSdkStrings + "\n Found:\n" + _existingSdkStrings);
        }
        final HashMap<String, TableInfo.Column> _columnsSdkLightColor = new HashMap<String, TableInfo.Column>(2);
        _columnsSdkLightColor.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysSdkLightColor = StringBuilderHelper.putAndCreateSet(_columnsSdkLightColor, "value", new TableInfo.Column("value", "TEXT", true, 0, null, 1), 0);
        final HashSet _indicesSdkLightColor = new HashSet<>(0);
        final TableInfo _infoSdkLightColor = new TableInfo("SdkLightColor", _columnsSdkLightColor, _foreignKeysSdkLightColor, _indicesSdkLightColor);
        final TableInfo _existingSdkLightColor = TableInfo.read(db, "SdkLightColor");
        if (!_infoSdkLightColor.equals(_existingSdkLightColor)) {
          return new RoomOpenHelper.ValidationResult(false, "SdkLightColor(com.norvorio.community.data.model.local.entity.SdkLightColor).\n Expected:\n" + _infoSdkLightColor + "\n Found:\n" + _existingSdkLightColor);
        }
        final HashMap<String, TableInfo.Column> _columnsSdkDarkColor = new HashMap<String, TableInfo.Column>(2);
        _columnsSdkDarkColor.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysSdkDarkColor = StringBuilderHelper.putAndCreateSet(_columnsSdkDarkColor, "value", new TableInfo.Column("value", "TEXT", true, 0, null, 1), 0);
        final HashSet _indicesSdkDarkColor = new HashSet<>(0);
        final TableInfo _infoSdkDarkColor = new TableInfo("SdkDarkColor", _columnsSdkDarkColor, _foreignKeysSdkDarkColor, _indicesSdkDarkColor);
        final TableInfo _existingSdkDarkColor = TableInfo.read(db, "SdkDarkColor");
        if (!_infoSdkDarkColor.equals(_existingSdkDarkColor)) {
          return new RoomOpenHelper.ValidationResult(false, "SdkDarkColor(com.norvorio.community.data.model.local.entity.SdkDarkColor).\n Expected:\n" + _infoSdkDarkColor + "\n Found:\n" + _existingSdkDarkColor);
        }
        // Capacity 7 fits the seven font columns: six are put here and letter is added by the
        // helper call below.
        final HashMap<String, TableInfo.Column> _columnsSdkFonts = new HashMap<String, TableInfo.Column>(7);
        _columnsSdkFonts.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsSdkFonts.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, 1));
        // style is the first column with a false not-null flag, matching the table created without
        // NOT NULL.
        _columnsSdkFonts.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
        _columnsSdkFonts.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsSdkFonts.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
        _columnsSdkFonts.put("line_height", new TableInfo.Column("line_height", "REAL", false, 0, null, 1));
        final HashSet _foreignKeysSdkFonts = StringBuilderHelper.putAndCreateSet(_columnsSdkFonts, "letter", new TableInfo.Column("letter", "REAL", false, 0, null, 1), 0);
        final HashSet _indicesSdkFonts = new HashSet<>(0);
        final TableInfo _infoSdkFonts = new TableInfo("SdkFonts", _columnsSdkFonts, _foreignKeysSdkFonts, _indicesSdkFonts);
        final TableInfo _existingSdkFonts = TableInfo.read(db, "SdkFonts");
        if (!_infoSdkFonts.equals(_existingSdkFonts)) {
          return new RoomOpenHelper.ValidationResult(false, "SdkFonts(com.norvorio.community.data.model.local.entity.SdkFonts).\n Expected:\n" + _infoSdkFonts + "\n Found:\n" + _existingSdkFonts);
        }
        // Reached only after all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d0160419f7d2727a026c9238a8ef0b0c", "6f4545fe1797f75e71e20d89a257b3a6");
    // Opens the file named in the Room configuration and routes creation, upgrade and open events
    // to the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Uses the writable database, opening it through the helper if needed. Rows are deleted table
    // by table, while the tables and the hash row stay.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    for (String _table : new String[] {"SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts"}) {
      _db.execSQL("DELETE FROM `" + _table + "`");
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; the four
    // listed names are the tables that observers can watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SdkStrings", "SdkLightColor", "SdkDarkColor", "SdkFonts");
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
    // No auto migrations are declared, so a new empty list is returned whatever spec map is
    // passed.
    return new ArrayList<>();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, so none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StringsDao.class, Collections.emptyList());
    _typeConvertersMap.put(SdkStringDao.class, Collections.emptyList());
    _typeConvertersMap.put(SdkFontDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final StringsDao stringsDao() {
    // Fast path without locking once the DAO exists.
    if (_stringsDao != null) {
      return _stringsDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO between the
        // first check and taking the lock; without this check, two instances could be built.
        if(_stringsDao == null) {
          _stringsDao = new StringsDaoImpl(this);
        }
        return _stringsDao;
      }
    }
  }

  /**
   * Returns the font DAO, built once under the same lock.
   */
  @Override
  public final SdkFontDao sdkFontDao() {
    if (_sdkFontDao != null) {
      return _sdkFontDao;
    } else {
      synchronized(this) {
        if(_sdkFontDao == null) {
          _sdkFontDao = new SdkFontDaoImpl(this);
        }
        return _sdkFontDao;
      }
    }
  }

  @Override
  public final SdkStringDao sdkStringDao() {
    if (_sdkStringDao != null) {
      return _sdkStringDao;
    } else {
      synchronized(this) {
        // Same second check under the lock as in stringsDao.
        if(_sdkStringDao == null) {
          _sdkStringDao = new SdkStringDaoImpl(this);
        }
        return _sdkStringDao;
      }
    }
  }
}
