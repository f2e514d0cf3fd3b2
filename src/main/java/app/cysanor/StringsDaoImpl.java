/*
 * Implements StringsDao over a Room database: two write methods hand whole lists of light or dark
 * colors to callables that insert them through the adapters built here, and two read methods
 * return every stored light or dark color row. All four run through CoroutinesRoom.execute and
 * complete via the Continuation. The insert callables read __db and the adapters directly from
 * this object's public fields.
 */
package app.cysanor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import sdk.theme.SdkDarkColor;
import sdk.theme.SdkLightColor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class StringsDaoImpl implements StringsDao {
  public final RoomDatabase __db;
  
  public final DarkColorInsertAdapter __insertAdapterOfDarkColor;
  
  public final LightColorInsertAdapter __insertAdapterOfLightColor;
  
  /**
   * Both adapters are bound to the same database the callables open transactions on, so each
   * insert joins that transaction.
   */
  public StringsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLightColor = new LightColorInsertAdapter(__db);
    this.__insertAdapterOfDarkColor = new DarkColorInsertAdapter(__db);
  }

  @Override
  public Object insertLightColors(final ArrayList<SdkLightColor> list,
      Continuation<? super kotlin.Unit> $completion) {
    // The true flag marks the work as transactional, so Room dispatches it on its transaction
    // context.
    return CoroutinesRoom.execute(__db, true, new InsertLightColorsCallable(this, list), $completion);
  }

  @Override
  public Object insertDarkColors(final ArrayList<SdkDarkColor> list,
      Continuation<? super kotlin.Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new InsertDarkColorsCallable(this, list), $completion);
  }

  @Override
  public Object getLightColors(Continuation<? super List<SdkLightColor>> $completion) {
    // SQLite matches table names case-insensitively, so SDKLIGHTCOLOR names the SdkLightColor
    // table the adapter writes.
    final String _sql = "SELECT `key`, value FROM SDKLIGHTCOLOR";
    // The second argument is the count of bind parameters, zero here; the pooled query must be
    // released, which the finally block does.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag runs this read without a transaction context.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SdkLightColor>>() {
      @Override
      public List<SdkLightColor> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Pre-sizing from getCount avoids regrowth; an empty table yields an empty list, not
          // null.
          final List<SdkLightColor> _result = new ArrayList<SdkLightColor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SdkLightColor _item;
            final String _tmpKey;
            // Column 0 is key and 1 is value, following the SELECT order; SQL NULL maps to Java
            // null, so rows ("a","#fff") and ("b",NULL) give two items, the second with a null
            // value.
            if (_cursor.isNull(0)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(0);
            }
            final String _tmpValue;
            if (_cursor.isNull(1)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(1);
            }
            _item = new SdkLightColor(_tmpKey,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing in finally keeps the cursor and pooled statement from leaking
          // when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDarkColors(Continuation<? super List<SdkDarkColor>> $completion) {
    // Same steps as getLightColors, against the dark-color table.
    final String _sql = "SELECT `key`, value FROM SDKDARKCOLOR";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SdkDarkColor>>() {
      @Override
      public List<SdkDarkColor> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final List<SdkDarkColor> _result = new ArrayList<SdkDarkColor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SdkDarkColor _item;
            final String _tmpKey;
            if (_cursor.isNull(0)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(0);
            }
            final String _tmpValue;
            if (_cursor.isNull(1)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(1);
            }
            _item = new SdkDarkColor(_tmpKey,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
