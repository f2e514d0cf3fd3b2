package app.cysanor;

import entity.DarkColor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tw.q_2;

public final class InsertDarkColorsCallable implements Callable {
  public final List<DarkColor> list;

  public final StringsDaoImpl dao;
  
  public InsertDarkColorsCallable(StringsDaoImpl dao, ArrayList<DarkColor> list) {
    this.dao = dao;
    this.list = list;
  }
  @Override
  public Object call() throws Exception {
    // f runs between c() and n(). n() is skipped if f throws, and j() runs in every case.
    this.dao.__db.c();
    try {
      this.dao.__insertAdapterOfDarkColor.f(list);
      this.dao.__db.n();
      return q_2.a;
    } finally {
      this.dao.__db.j();
    }
  }
}
