/*
 * Implements EventDao on one Room database. The constructor builds insert and delete adapters and
 * two shared statements over that database. Each write wraps its work in a Callable passed to
 * androidx.room.b_2.a_2.b. Each read binds a query and passes a row-mapping Callable
 * (EventsByIdsQuery or PriorityEventsQuery), with a new CancellationSignal, to
 * androidx.room.b_2.a_2.a. Every write calls database.c(), then runs its statement, then calls
 * database.n() only if that succeeds, and calls database.j() in a finally.
 */
package events.storage;

import app.bridge.s_2;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dynatrace.agent.storage.db.OneAgentDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import k8.e_2;
import p8.f_2;

import tw.q_2;

public final class EventDaoImpl implements EventDao {
  /**
   * Shared by the adapters, the statements and the query callables, which reach it through this
   * field.
   */
  public final RoomDatabase database;

  public final EventInsertAdapter insertAdapter;

  public final EventDeleteAdapter deleteAdapter;

  public final DeleteOlderThanStatement deleteOlderThanStatement;

  public final DeleteAllStatement deleteAllStatement;

  public EventDaoImpl(final OneAgentDatabase _db) {
    this.database = _db;
    this.insertAdapter = new EventInsertAdapter(_db);
    this.deleteAdapter = new EventDeleteAdapter(_db);
    this.deleteOlderThanStatement = new DeleteOlderThanStatement(_db);
    this.deleteAllStatement = new DeleteAllStatement(_db);
  }

  @Override
  public Object deleteAll(final Continuation<? super q_2> $completion) {
    return androidx.room.b_2.a_2.b(database, new Callable() {
      @Override
      public Object call() throws Exception {
        // The statement from a() goes back through c() in the outer finally, so this happens even
        // when execution or database.j() throws.
        final f_2 _stmt = deleteAllStatement.a();
        try {
          database.c();
          try {
            _stmt.y();
            database.n();
            return q_2.a;
          } finally {
            database.j();
          }
        } finally {
            deleteAllStatement.c(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<Event> events,
      final Continuation<? super q_2> $completion) {


    return androidx.room.b_2.a_2.b(database, new Callable() {
      @Override
      public Object call() throws Exception {
        database.c();
        try {
          final f_2 _stmt = deleteAdapter.a();
          try {
            // One adapter statement serves every entity: each pass binds that entity's id and
            // executes. An empty list executes nothing but still reaches database.n().
            for (Object _entity : events) {
              deleteAdapter.d(_stmt, _entity);
              _stmt.y();
            }
          } finally {
            deleteAdapter.c(_stmt);
          }
          database.n();
          return q_2.a;
        } finally {
          database.j();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Event event, final Continuation<? super q_2> $completion) {
    return androidx.room.b_2.a_2.b(database, new Callable() {
      @Override
      public Object call() throws Exception {
        database.c();
        try {
          insertAdapter.e(event);
          database.n();
          return q_2.a;
        } finally {
          database.j();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEventsByIds(final ArrayList ids, final Continuation $completion) {
    final StringBuilder _stringBuilder = android.support.v4.media.a_2.c("SELECT * FROM events WHERE id IN (");
    // The count both shapes the SQL text and is passed as the argument count when the statement is
    // created. Two ids, for example, must produce two bound values, at positions 1 and 2.
    final int _inputSize = ids.size();
    s_2.c(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final TreeMap<Integer, e_2> _queryPool = e_2.y;
    final e_2 _statement = e_2.a_2.a(_inputSize, _sql);
    int _argIndex = 1;
    for (Long _item : (ArrayList<Long>) ids) {
      _statement.X(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.b_2.a_2.a(database, _cancellationSignal, new EventsByIdsQuery(this, _statement), $completion);
  }

  @Override
  public Object getPriorityEvents(final int limit, final Continuation $completion,
      final boolean isPriority) {
    final TreeMap<Integer, e_2> _queryPool = e_2.y;
    final e_2 _statement = e_2.a_2.a(2, "SELECT id, timestamp, isPriorityData, eventSizeBytes FROM events WHERE isPriorityData = ? LIMIT ?");
    int _argIndex = 1;
    final int _tmp;
    // The flag is stored as an integer, so true binds 1 and false binds 0 at position 1; the limit
    // goes to position 2.
    _tmp = isPriority ? 1 : 0;
    _statement.X(_argIndex, (long) _tmp);
    _argIndex = 2;
    _statement.X(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.b_2.a_2.a(database, _cancellationSignal, new PriorityEventsQuery(this, _statement), $completion);
  }

  @Override
  public Object deleteByIds(final ArrayList ids, final Continuation $completion) {
    return androidx.room.b_2.a_2.b(database, new DeleteByIdsCallable(this, ids), $completion);
  }

  @Override
  public Object deleteOlderThan(final long timestamp, final long timestamp_second,
      final Continuation<? super q_2> $completion) {
    return androidx.room.b_2.a_2.b(database, new Callable() {
      @Override
      public Object call() throws Exception {
        final f_2 _stmt = deleteOlderThanStatement.a();
        // The second argument is bound to the first placeholder.
        int _argIndex = 1;
        _stmt.X(_argIndex, timestamp_second);
        _argIndex = 2;
        _stmt.X(_argIndex, timestamp);
        // With timestamp 10000 and timestamp_second 3000 the condition reads 3000 < 10000 -
        // timestamp. A row stamped 6000 (age 4000) is deleted, while one stamped 8000 (age 2000)
        // stays. An age exactly equal to 3000 is also kept.
        try {
          database.c();
          try {
            _stmt.y();
            database.n();
            return q_2.a;
          } finally {
            database.j();
          }
        } finally {
            deleteOlderThanStatement.c(_stmt);
        }
      }
    }, $completion);
  }
}
