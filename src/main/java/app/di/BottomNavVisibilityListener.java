/*
 * Shows the bottom navigation bar on four top-level destinations and hides it on every other one.
 * It does this each time the NavController reports a destination change.
 */
package app.di;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.quanebex.userapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavVisibilityListener implements NavController.OnDestinationChangedListener {
    public final BottomNavigationView bottomNavigationView;

    public BottomNavVisibilityListener(BottomNavigationView bottomNavigationView) {
        this.bottomNavigationView = bottomNavigationView;
    }

    @Override
    public void onDestinationChanged(@androidx.annotation.NonNull NavController controller, @androidx.annotation.NonNull NavDestination destination, android.os.Bundle arguments) {
        switch (destination.getId()) {
            case R.id.coachingFragment:
            case R.id.communityFragment:
            case R.id.planFragment:
            case R.id.schedulingFragment:
                bottomNavigationView.setVisibility(View.VISIBLE);
                break;
            // Any destination not listed, including newly added screens, sets GONE, which hides
            // the bar and frees its layout space. A new tab screen needs its own case above.
            default:
                bottomNavigationView.setVisibility(View.GONE);
        }
    }
}
