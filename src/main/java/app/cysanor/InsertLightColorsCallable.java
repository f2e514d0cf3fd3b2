package app.cysanor;

import entity.LightColor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tw.q_2;

public final class InsertLightColorsCallable implements Callable {
  public final List<LightColor> list;

  public final StringsDaoImpl dao;
  
  public InsertLightColorsCallable(StringsDaoImpl dao, ArrayList<LightColor> list) {
    this.dao = dao;
    this.list = list;
  }
  @Override
  public Object call() throws Exception {
    // f runs between c() and n(). n() is skipped if f throws, and j() runs in every case.
    this.dao.__db.c();
    try {
      this.dao.__insertAdapterOfLightColor.f(list);
      this.dao.__db.n();
      return q_2.a;
    } finally {
      this.dao.__db.j();
    }
  }
}
