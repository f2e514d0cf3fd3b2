/*
 * Inserts a list of SdkLightColor rows in one transaction for StringsDaoImpl.insertLightColors; an
 * empty list commits an empty transaction.
 */
package app.cysanor;

import sdk.theme.SdkLightColor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertLightColorsCallable implements Callable {
  public final List<SdkLightColor> list;

  public final StringsDaoImpl dao;
  
  public InsertLightColorsCallable(StringsDaoImpl dao, ArrayList<SdkLightColor> list) {
    this.dao = dao;
    this.list = list;
  }
  @Override
  public Object call() throws Exception {
    this.dao.__db.beginTransaction();
    try {
      this.dao.__insertAdapterOfLightColor.insert(list);
      this.dao.__db.setTransactionSuccessful();
      // Unit.INSTANCE is the result that a Kotlin suspend function returning Unit expects from the
      // Callable.
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
