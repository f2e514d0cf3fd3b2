/*
 * Checks for and asks for the notification permission from a fragment, using a launcher the
 * fragment registered. That launcher's callback receives the user's answer.
 */
@file:JvmName("NotificationPermissionHelper")

package com.quanebex.userapp.shared.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runs [onPermissionGranted] when notifications are already allowed; otherwise asks for the
 * permission, unless the system wants a rationale shown first.
 */
fun requestNotificationPermission(
    fragment: Fragment,
    requestPermissionLauncher: ActivityResultLauncher<String>,
    onPermissionGranted: () -> Unit,
) {
    val activity = fragment.activity
    val context = fragment.context
    val permission = Manifest.permission.POST_NOTIFICATIONS
    // A fragment without a context skips this check and falls through to the request branch.
    if (context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted()
    } else if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        // This is reached only when no rationale is due. When one is due, nothing runs at all:
        // there is no request and no callback, so the caller has to handle the rationale.
        requestPermissionLauncher.launch(permission)
    }
}
