/*
 * Hands kotlinx.coroutines.a_2.c a coroutine tied to u_2.a of the activity's lifecycle. The body
 * that relates block to the given state lives in ActivityExtKt$launchOnLifecycleState$1.
 */
package com.quanebex.userapp.shared.android;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.u_2;

import gx.p_2;

public final class ActivityExtKt {
    public static final void launchOnLifecycleState(ComponentActivity componentActivity, Lifecycle.State state, p_2 block) {
        kotlinx.coroutines.a_2.c(u_2.a(componentActivity.getLifecycle()), null, null, new ActivityExtKt$launchOnLifecycleState$1(componentActivity, state, block, null), 3);
    }
}
