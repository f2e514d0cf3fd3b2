/*
 * Defines eight stateless Visibility kinds as subclasses of one abstract base, each with a shared
 * INSTANCE. Four are named for screens and four for access or publication states. With no fields,
 * a value is told apart only by its runtime type, so checks go by instanceof or class.
 */
package app.theme2;

public abstract class Visibility {

  public Visibility() {}

  public static final class HomeScreen extends Visibility {

    public static final HomeScreen INSTANCE = new HomeScreen();

    public HomeScreen() {}
  }

  public static final class ProfileScreen extends Visibility {

    public static final ProfileScreen INSTANCE = new ProfileScreen();

    public ProfileScreen() {}
  }

  public static final class SettingsScreen extends Visibility {

    public static final SettingsScreen INSTANCE = new SettingsScreen();

    public SettingsScreen() {}
  }

  public static final class HelpScreen extends Visibility {

    public static final HelpScreen INSTANCE = new HelpScreen();

    public HelpScreen() {}
  }

  /**
   * From here on the cases name states rather than screens, yet they share the same base type as
   * the screens above.
   */
  public static final class Denied extends Visibility {

    public static final Denied INSTANCE = new Denied();

    public Denied() {}
  }

  public static final class Pending extends Visibility {

    public static final Pending INSTANCE = new Pending();

    public Pending() {}
  }

  public static final class Published extends Visibility {

    public static final Published INSTANCE = new Published();

    public Published() {}
  }

  public static final class Unpublished extends Visibility {

    public static final Unpublished INSTANCE = new Unpublished();

    public Unpublished() {}
  }
}
