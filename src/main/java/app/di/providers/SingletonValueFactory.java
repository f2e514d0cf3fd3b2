package app.di.providers;

import vz.o0_2;

public final class SingletonValueFactory {
  /**
   * Returns the shared static value, passed through the ha.g_2 check before being returned.
   */
  public static c00.a_2 provideSingletonValue() {
    c00.a_2 value = o0_2.c;
    ha.g_2.a(value);
    return value;
  }
}
