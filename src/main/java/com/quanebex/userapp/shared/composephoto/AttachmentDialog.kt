/*
 * Shows a dialog of attachment sources and sends the user's choice either to the system media
 * picker or to a camera capture. Camera options only store the chosen source in selectedType and
 * close the dialog. The two CameraCapture calls at the end read that state, and each gets true
 * only for its own source. They sit outside the dialog block, so they stay composed after it
 * closes. Gallery picks go through an activity-result launcher and report straight to the caller's
 * callbacks.
 */
package com.quanebex.userapp.shared.composephoto

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.permission.requestPermission
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * A dialog allowing the user to choose between multiple options (Capture Image, Record Video, Gallery Image)
 *
 * @param types list of types to be shown
 * @param showDialog boolean value indicating dialog visibility
 * @param onDismiss callback when dialog is dismissed
 */
@Composable
fun AttachmentDialog(
  types: List<PhotoSource>,
  showDialog: Boolean = false,
  onDismiss: () -> Unit,
  onImagePicked: (Uri) -> Unit = {},
  onCameraResult: (Boolean) -> Unit = {},
  onVideoPicked: (Uri) -> Unit = {}
) {

  // Kept outside the dialog block so the camera choice outlives dismissal; null means no capture
  // is pending.
  var selectedType: PhotoSource? by remember { mutableStateOf(null) }

  // When this is false, only the CameraCapture calls below are composed, which keeps them present
  // after the dialog closes.
  if (showDialog) {
    Dialog(onDismissRequest = onDismiss) {
      Surface(
        shape = RoundedCornerShape(12.dp),
        elevation = 8.dp
      ) {
        Column(modifier = Modifier.padding(currentAppDimens().spacing.medium)) {
          // Both camera entries ask for the CAMERA permission, and the video entry comes first
          // when both types are listed.
          if (types.contains(PhotoSource.VideoCamera)) {
            requestPermission(
              permission = Manifest.permission.CAMERA,
              rationaleDialogTitle = stringResource(R.string.permission_camera_rationale),
              rationaleDialogText = stringResource(R.string.permission_camera_explanation),
              {
                // Setting the type before onDismiss makes the matching CameraCapture flag true on
                // the next recomposition; for example, VideoCamera gives the first call true and
                // the second false.
                selectedType = PhotoSource.VideoCamera
                onDismiss()
              }
            ) {
              Text(text = "Record video")
            }
          }
          if (types.contains(PhotoSource.PhotoCamera)) {
            requestPermission(
              permission = Manifest.permission.CAMERA,
              rationaleDialogTitle = stringResource(R.string.permission_camera_rationale),
              rationaleDialogText = stringResource(R.string.permission_camera_explanation),
              {
                selectedType = PhotoSource.PhotoCamera
                onDismiss()
              }
            ) {
              Text(text = "Take photo")
            }
          }
          if (types.contains(PhotoSource.Gallery)) {
            // The launcher is registered only when Gallery is listed, and it is remembered across
            // recompositions so its result callback still runs after the system picker returns.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
              selectedType = null
              // A cancelled pick yields a null uri, which is passed on as Uri.EMPTY so the
              // callback always receives a non-null value.
              onVideoPicked(uri ?: Uri.EMPTY)
              onDismiss()
            }
            // The request limits the system picker to images only.
            GalleryImageButton(
              modifier = Modifier.fillMaxWidth(),
              onClick = {
                launcher
                  .launch(
                    PickVisualMediaRequest(
                      ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                  )
              }
            )
          }
        }
      }
    }
  }

  // Clears the pending camera selection before forwarding the capture outcome
  val cameraResult: (Boolean) -> Unit = { success ->
    selectedType = null
    onCameraResult(success)
  }

  CameraCapture(CameraType.Video, selectedType == PhotoSource.VideoCamera, onImagePicked, cameraResult)
  CameraCapture(CameraType.Photo, selectedType == PhotoSource.PhotoCamera, onImagePicked, cameraResult)
}
