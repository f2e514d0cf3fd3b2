/*
 * Runs SdkStringDaoImpl's string insertion adapter over every element of the list inside one
 * transaction, committing only when insert returns normally and yielding Unit for a Kotlin caller.
 */
package app.cysanor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReplaceStringsCallable implements Callable {
  public final List list;

  public final SdkStringDaoImpl dao;
  
  public ReplaceStringsCallable(SdkStringDaoImpl dao, ArrayList list) {
    this.dao = dao;
    this.list = list;
  }
  @Override
  public Object call() throws Exception {
    this.dao.__db.beginTransaction();
    try {
      this.dao.__insertionAdapterOfStringDbModel.insert(list);
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
