package app.cysanor;

import java.util.List;
import java.util.concurrent.Callable;

import tw.q_2;

public final class ReplaceFontsCallable implements Callable {
  public final List list;

  public final SdkFontDaoImpl dao;
  
  public ReplaceFontsCallable(SdkFontDaoImpl dao, List list) {
    this.dao = dao;
    this.list = list;
  }
  @Override
  public Object call() throws Exception {
    // n() is reached only when f completes without throwing. j() in the finally runs on every
    // path.
    this.dao.__db.c();
    try {
      this.dao.__insertionAdapterOfFontDbModel.f(list);
      this.dao.__db.n();
      return q_2.a;
    } finally {
      this.dao.__db.j();
    }
  }
}
