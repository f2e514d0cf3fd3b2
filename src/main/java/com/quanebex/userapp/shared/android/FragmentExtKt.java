/*
 * Fragment helpers for lifecycle-bound coroutines and guarded navigation. navigateTo and
 * navigateToWithOptions find the NavController and check that the current destination can resolve
 * the direction's action id. When it can, they navigate with the direction's arguments; otherwise
 * they log the missing destination. navigateToMeldeTraPlayer attaches a NavResultObserver for a
 * key to the back stack entry of R.id.meldeTraPlayerFragment and ties its removal to the
 * fragment's view lifecycle.
 */
package com.quanebex.userapp.shared.android;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.f_2;
import androidx.navigation.fragment.NavHostFragment;

import b3.t_2;

import b8.m_2;

import com.quanebex.userapp.R;

import gx.l_2;
import gx.p_2;

import app.injection.ui.InjectableFragment;
import app.injection.ui.NavResultObserver;
import app.injection.ui.NavResultObserverRemover;

public final class FragmentExtKt {
    public static final void launchOnLifecycleState(Fragment fragment, Lifecycle.State state, p_2 block) {
        // Uses the view lifecycle owner, so this must run while the fragment has a view; Fragment
        // throws IllegalStateException otherwise.
        kotlinx.coroutines.a_2.c(t_2.i(fragment.getViewLifecycleOwner()), null, null, new FragmentExtKt$launchOnLifecycleState$1(fragment, state, block, null), 3);
    }

    public static final void navigateTo(InjectableFragment injectableFragment, m_2 direction) {
        int i = NavHostFragment.q;
        NavController findNavController = NavHostFragment.a_2.a(injectableFragment);
        // Checks the action against the current destination; an unknown
        // action is logged instead of crashing navigation.
        NavDestination currentDestination = findNavController.j();
        // A null current destination takes the logging path, just like an action id it cannot
        // resolve.
        if (currentDestination != null && currentDestination.q(direction.c()) != null) {
            // Passes no options, unlike navigateToWithOptions, which forwards the caller's
            // navOptions.
            findNavController.p(direction.c(), direction.b(), null);
            return;
        }
        z10.a_2.a.c("Destination not found: " + direction.getClass());
    }

    public static final void navigateToMeldeTraPlayer(Fragment fragment, String key, l_2 callback) {
        int i = NavHostFragment.q;
        NavBackStackEntry backStackEntry = NavHostFragment.a_2.a(fragment).g(R.id.meldeTraPlayerFragment);
        // Each call creates a new observer for the given key and callback.
        NavResultObserver navResultObserver = new NavResultObserver(backStackEntry, key, callback);
        backStackEntry.x.a(navResultObserver);
        // The observer is detached again together with the view lifecycle.
        fragment.getViewLifecycleOwner().getLifecycle().a(new NavResultObserverRemover(backStackEntry, navResultObserver));
    }

    public static final void navigateToWithOptions(Fragment fragment, m_2 direction, f_2 navOptions) {
        int i = NavHostFragment.q;
        NavController findNavController = NavHostFragment.a_2.a(fragment);
        NavDestination currentDestination = findNavController.j();
        // Same resolution check as navigateTo, but navOptions is passed through instead of null.
        if (currentDestination != null && currentDestination.q(direction.c()) != null) {
            findNavController.p(direction.c(), direction.b(), navOptions);
        } else {
            z10.a_2.a.c("Destination not found: " + direction.getClass());
        }
    }
}
