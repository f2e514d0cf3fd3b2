/*
 * Wraps content in a text button that checks the permission when it is clicked. If the permission
 * is granted, onGranted runs at once. If a rationale is due, a dialog opens, and its OK button
 * starts the request. Otherwise the system prompt is launched straight away. The launcher's result
 * runs onGranted only on a grant, so a denial ends silently.
 */
package com.quanebex.userapp.shared.permission

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quanebex.userapp.shared.components.TextActionButton
import utils.getComponentActivity

/**
 * A button that runs [onGranted] once [permission] is granted, asking for it first and explaining
 * why when the system says a rationale is due.
 */
@Composable
fun requestPermission(
    permission: String,
    rationaleDialogTitle: String,
    rationaleDialogText: String,
    onGranted: () -> Unit,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // This flag is remembered so the dialog stays open across recompositions until it is dismissed
    // or confirmed.
    var showRationale by remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onGranted()
    }
    TextButton(onClick = {
        val activity = context.getComponentActivity()
        when {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED -> onGranted()
            // Without a component activity no rationale can be checked, so the request is launched
            // directly.
            activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> showRationale = true
            else -> launcher.launch(permission)
        }
    }) {
        content()
    }
    if (showRationale) {
        // Dismissing only hides the dialog. The request is launched from the OK button alone.
        AlertDialog(
            onDismissRequest = { showRationale = false },
            title = { Text(rationaleDialogTitle) },
            text = { Text(rationaleDialogText) },
            confirmButton = {
                TextActionButton(text = stringResource(android.R.string.ok)) {
                    showRationale = false
                    // The flag is cleared first, so the dialog closes as the system prompt opens.
                    launcher.launch(permission)
                }
            },
        )
    }
}
