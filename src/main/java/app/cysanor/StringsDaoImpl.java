package app.cysanor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import entity.DarkColor;
import entity.LightColor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Both insert adapters are built once per instance over the same database and reused by every
 * insert call.
 */
public final class StringsDaoImpl implements StringsDao {
  public final RoomDatabase __db;
  
  public final DarkColorInsertAdapter __insertAdapterOfDarkColor;
  
  public final LightColorInsertAdapter __insertAdapterOfLightColor;
  
  public StringsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLightColor = new LightColorInsertAdapter(__db);
    this.__insertAdapterOfDarkColor = new DarkColorInsertAdapter(__db);
  }

  @Override
  public Object insertLightColors(final ArrayList<LightColor> list,
      Continuation $completion) {
    // The callable keeps this list by reference, so changes made to it before the callable runs
    // are what gets written.
    return CoroutinesRoom.Companion.b(__db, new InsertLightColorsCallable(this, list), $completion);
  }

  @Override
  public Object insertDarkColors(final ArrayList<DarkColor> list,
      Continuation $completion) {
    return CoroutinesRoom.Companion.b(__db, new InsertDarkColorsCallable(this, list), $completion);
  }

  @Override
  public Object getLightColors(Continuation<? super List<LightColor>> $completion) {
    // SQLite table names ignore case, so this reads the table the light adapter writes as
    // `SdkLightColor`. Column 0 is key and column 1 is value. Reordering the SELECT swaps the two
    // fields below.
    final String _sql = "SELECT `key`, value FROM SDKLIGHTCOLOR";
    final k8.e_2 _statement = k8.e_2.a_2.a(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.a(__db, _cancellationSignal, new Callable<List<LightColor>>() {
      @Override
      public List<LightColor> call() throws Exception {
        final Cursor _cursor = m8.b_2.b(__db, _statement);
        try {
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<LightColor> _result = new ArrayList<LightColor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LightColor _item;
            final String _tmpKey;
            // A NULL column becomes a null field rather than going through getString.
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
            _item = new LightColor(_tmpKey,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on a normal return and on a thrown exception alike.
          _cursor.close();
          _statement.d();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDarkColors(Continuation<? super List<DarkColor>> $completion) {
    // Same shape as the light query. SDKDARKCOLOR matches `SdkDarkColor` because SQLite table
    // names ignore case.
    final String _sql = "SELECT `key`, value FROM SDKDARKCOLOR";
    final k8.e_2 _statement = k8.e_2.a_2.a(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.Companion.a(__db, _cancellationSignal, new Callable<List<DarkColor>>() {
      @Override
      public List<DarkColor> call() throws Exception {
        final Cursor _cursor = m8.b_2.b(__db, _statement);
        try {
          final List<DarkColor> _result = new ArrayList<DarkColor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DarkColor _item;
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
            _item = new DarkColor(_tmpKey,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.d();
        }
      }
    }, $completion);
  }
}
