/*
 * Callback whose a() reads the UserApp's appScope and passes it, with a new UserApp$onCreate$7$1
 * block, to kotlinx.coroutines.a_2.c.
 */
package com.quanebex.userapp;

import com.launchdarkly.sdk.android.c0_2;

public final class OnCreateCallback7 implements c0_2 {
    public final UserApp userApp;

    public OnCreateCallback7(UserApp userApp) {
        this.userApp = userApp;
    }

    // Launches the follow-up work in the application's coroutine scope.
    @Override
    public final void a() {
        // appScope is read each time a() runs, not at construction, so the callback uses whatever
        // scope UserApp holds when it fires.
        vz.c0_2 coroutineScope = this.userApp.appScope;
        if (coroutineScope == null) {
            coroutineScope = null;
        }
        kotlinx.coroutines.a_2.c(coroutineScope, null, null, new UserApp$onCreate$7$1(this.userApp, null), 3);
    }
}
