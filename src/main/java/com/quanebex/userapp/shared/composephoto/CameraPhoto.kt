/*
 * Compose helpers for capturing a photo or video with the system camera. CameraCapture registers a
 * launcher whose contract follows type. When enabled becomes true, it creates a temp file in the
 * app's external pictures or movies folder. It then turns that file into a content Uri through the
 * FileProvider and gives the Uri to onUriReady before opening the camera. onResult later receives
 * only a success Boolean, so the caller must keep the Uri. The two buttons just render labelled
 * primary buttons with medium padding and forward clicks.
 */
package com.quanebex.userapp.shared.composephoto

import android.net.Uri
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import java.io.File

/**
 * Composable that, each time enabled turns true, creates a temp file, reports its content Uri through
 * onUriReady and opens the camera to write into it.
 */
@Composable
fun CameraCapture(
    type: CameraType = CameraType.Photo,
    enabled: Boolean = false,
    onUriReady: (Uri) -> Unit,
    onResult: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current

    // Both TakePicture and CaptureVideo take the target Uri as input and report whether the camera
    // saved content there.
    val launcher = rememberLauncherForActivityResult(
        contract = when (type) {
            CameraType.Photo -> ActivityResultContracts.TakePicture()
            CameraType.Video -> ActivityResultContracts.CaptureVideo()
        },
        onResult = onResult
    )

    // When enabled turns true, a fresh temp file is created, shared through the FileProvider and handed to the camera.
    LaunchedEffect(enabled) {
    // The effect is keyed on enabled, so false does nothing and staying true never relaunches; the
    // flag must go false and true again for another capture.
    if (enabled) {
        val file = when (type) {
            // createTempFile inserts a random part between prefix and suffix, and the file exists
            // even if the capture is cancelled.
            CameraType.Photo -> File.createTempFile(
                "IMG_", ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )

            CameraType.Video -> File.createTempFile(
                "VIDEO_", ".mp4",
                context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            )
        }

        // getUriForFile throws if the authority or the file's folder is not configured for the
        // provider.
        val uri = FileProvider.getUriForFile(
            context,
            "com.quanebex.userapp.fileprovider",
            file
        )

        onUriReady(uri)
        launcher.launch(uri)
    }
    }
}


@Composable
fun CameraPhotoButton(
    modifier: Modifier = Modifier, onClick: () -> Unit = {}
) {
    primaryButton(
        text = stringResource(R.string.media_picker_take_photo),
        modifier = modifier.padding(currentAppDimens().spacing.medium),
        onClick = onClick
    )
}

@Composable
fun CameraVideoButton(
    modifier: Modifier = Modifier, onClick: () -> Unit = {}
) {
    primaryButton(
        text = stringResource(R.string.media_picker_take_video),
        modifier = modifier.padding(currentAppDimens().spacing.medium),
        onClick = onClick
    )
}
