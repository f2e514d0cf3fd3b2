/*
 * Inserts a list of SdkDarkColor rows as one unit of work for StringsDaoImpl.insertDarkColors,
 * which runs it through CoroutinesRoom.
 */
package app.cysanor;

import sdk.theme.SdkDarkColor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertDarkColorsCallable implements Callable {
  public final List<SdkDarkColor> list;

  public final StringsDaoImpl dao;
  
  public InsertDarkColorsCallable(StringsDaoImpl dao, ArrayList<SdkDarkColor> list) {
    this.dao = dao;
    this.list = list;
  }
  @Override
  public Object call() throws Exception {
    this.dao.__db.beginTransaction();
    try {
      this.dao.__insertAdapterOfDarkColor.insert(list);
      // If insert throws, this line is skipped and endTransaction in the finally rolls back every
      // row of the batch.
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
