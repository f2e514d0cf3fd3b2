/*
 * Sends a notification-permission request down one of three branches: it calls the granted
 * callback when the context already holds POST_NOTIFICATIONS, does nothing when c4.b_2.e returns
 * true for the activity, and otherwise passes the permission name to the launcher.
 */
package com.quanebex.userapp.shared.permission;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import extensions.ContextExtensions;

public final class NotificationPermissionHelper {

    public static void requestNotificationPermission(
            Fragment fragment,
            e.b_2 requestPermissionLauncher,
            gx.a_2 onPermissionGranted
    ) {
        FragmentActivity activity = fragment.getActivity();
        Context context = fragment.getContext();
        // A fragment with no context skips this check, so the call falls through to the later
        // branches.
        if (context != null && ContextExtensions.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
            onPermissionGranted.invoke();
        } else if (activity != null && c4.b_2.e(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            // The rationale handler used here does nothing.
        } else {
            requestPermissionLauncher.a(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
