/*
 * Single-method contract for injecting dependencies into a HomeFragment instance.
 */
package app.di;

import com.quanebex.userapp.HomeFragment;

public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment homeFragment);
}
