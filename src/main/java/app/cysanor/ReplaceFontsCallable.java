/*
 * Runs SdkFontDaoImpl's font insertion adapter over the whole list inside a single transaction, so
 * either all rows are written or, when insertion throws, none are; the call returns Unit.
 */
package app.cysanor;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReplaceFontsCallable implements Callable {
  public final List list;

  public final SdkFontDaoImpl dao;
  
  public ReplaceFontsCallable(SdkFontDaoImpl dao, List list) {
    this.dao = dao;
    this.list = list;
  }
  @Override
  public Object call() throws Exception {
    this.dao.__db.beginTransaction();
    try {
      this.dao.__insertionAdapterOfFontDbModel.insert(list);
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
