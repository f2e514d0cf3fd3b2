/*
 * Deletes the events whose ids are in a given list, run as the Callable that
 * EventDaoImpl.deleteByIds hands to Room. The SQL text changes with the number of ids, so each
 * call compiles its own statement instead of reusing a shared one.
 */
package events.storage;

import app.bridge.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import p8.f_2;

import tw.q_2;

public final class DeleteByIdsCallable implements Callable {
  public final  EventDaoImpl dao;
  public final List ids;

  public DeleteByIdsCallable(final EventDaoImpl dao, final ArrayList _ids) {

    this.dao = dao;
    this.ids = _ids;
  }

  @Override
  public Object call() throws Exception {
    StringBuilder _stringBuilder = android.support.v4.media.a_2.c("DELETE FROM events WHERE id IN (");
    s_2.c(ids.size(), _stringBuilder);
    _stringBuilder.append(")");
    dao.database.a();
    dao.database.b();
    final f_2 _stmt = dao.database.g().getWritableDatabase().z(_stringBuilder.toString());
    // Positions are 1-based, so three ids fill positions 1, 2 and 3 in list order.
    int _argIndex = 1;
    for (Long _item : (List<Long>) ids) {
      _stmt.X(_argIndex, _item);
      _argIndex++;
    }
    dao.database.c();
    try {
      _stmt.y();
      dao.database.n();
      return q_2.a;
    } finally {
      dao.database.j();
    }
  }
}
