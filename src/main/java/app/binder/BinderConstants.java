package app.binder;

public final class BinderConstants {
  /**
   * VERSION is always 0.
   */
  public static final int VERSION;

  static {
    VERSION = 0;
    // Looks up the class loader while the class is initialised.
    BinderConstants.class.getClassLoader();
  }
}
