/*
 * Immutable navigation target: a route string, whether to navigate single-top, and optional
 * NavOptions.
 */
package app.navigation;

import androidx.navigation.NavOptions;

public final class NavRoute {

    public final String route;
    public final boolean singleTop;
    public final NavOptions navOptions;

    /**
     * Shorthand that defaults to single-top with no NavOptions.
     */
    public NavRoute(String route) {
        this(route, true, null);
    }

    public NavRoute(String route, boolean singleTop, NavOptions navOptions) {
        this.route = route;
        this.singleTop = singleTop;
        this.navOptions = navOptions;
    }
}
