/*
 * Defines five stateless filter kinds as subclasses of an abstract Filter, each with a shared
 * INSTANCE. None has fields, so only the runtime type tells them apart.
 */
package app.theme2;

public abstract class Filter {

  public Filter() {}

  public static final class AllFilter extends Filter {

    /**
     * The constructors are public, so instances other than INSTANCE can exist and an identity
     * check against it may not match.
     */
    public static final AllFilter INSTANCE = new AllFilter();

    public AllFilter() {}
  }

  public static final class NoneFilter extends Filter {

    public static final NoneFilter INSTANCE = new NoneFilter();

    public NoneFilter() {}
  }

  public static final class RecentFilter extends Filter {

    public static final RecentFilter INSTANCE = new RecentFilter();

    public RecentFilter() {}
  }

  public static final class PopularFilter extends Filter {

    public static final PopularFilter INSTANCE = new PopularFilter();

    public PopularFilter() {}
  }

  public static final class FavoriteFilter extends Filter {

    public static final FavoriteFilter INSTANCE = new FavoriteFilter();

    public FavoriteFilter() {}
  }
}
