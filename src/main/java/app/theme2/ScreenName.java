/*
 * Models screen identifiers as subclasses of an abstract ScreenName that carries a display name
 * string. Two singletons fix the names "Reel Screen" and "Thread".
 */
package app.theme2;

public abstract class ScreenName {

  public final String name;

  public ScreenName(String name) {
    this.name = name;
  }

  public static final class ReelScreenName extends ScreenName {

    public static final ReelScreenName INSTANCE = new ReelScreenName("Reel Screen");

    public ReelScreenName(String name) {
      super(name);
    }
  }

  public static final class ThreadName extends ScreenName {

    public static final ThreadName INSTANCE = new ThreadName("Thread");

    public ThreadName(String name) {
      super(name);
    }
  }
}
