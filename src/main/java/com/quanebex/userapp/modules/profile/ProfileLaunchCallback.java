/*
 * Holds the profile view model. When a() is called, it passes that model's view model scope, two
 * nulls, a new ProfileViewModel$7$1 built from the model, and 3 to kotlinx.coroutines.a_2.c.
 */
package com.quanebex.userapp.modules.profile;

import androidx.lifecycle.ViewModelKt;

import com.launchdarkly.sdk.android.c0_2;

public final class ProfileLaunchCallback implements c0_2 {
    public final ProfileViewModel viewModel;

    public ProfileLaunchCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a() {
        ProfileViewModel viewModel = this.viewModel;
        kotlinx.coroutines.a_2.c(ViewModelKt.getViewModelScope(viewModel), null, null, new ProfileViewModel$7$1(viewModel, null), 3);
    }
}
