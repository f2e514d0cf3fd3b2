package com.quanebex.userapp.modules.coaching.components

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.quanebex.userapp.shared.components.Screen

/** Sheet content: a [Screen] wrapping [contactGymScreenContent]. */
internal val contactGymSheetContent: @Composable () -> Unit = { Screen(content = contactGymScreenContent) }

/** Empty body passed to [Screen]. */
internal val contactGymScreenContent: @Composable () -> Unit = {}

/** Empty composable lambda. */
internal val contactGymEmptyContent: @Composable () -> Unit = {}

/**
 * Preview only. It fixes the sheet to Expanded with visible = true so the contact content renders
 * open without any user interaction.
 */
@Preview
@Composable
private fun contactGymSheetPreview() {
    // The sample club values are display data for the preview and are never dialed or mailed here.
    ContactGymBottomSheet(
        gymName = "Riverside",
        email = "clubEmail@mail.example",
        phone = "123456789",
        visible = true,
        initialValue = ModalBottomSheetValue.Expanded,
        content = contactGymSheetContent,
    )
}
