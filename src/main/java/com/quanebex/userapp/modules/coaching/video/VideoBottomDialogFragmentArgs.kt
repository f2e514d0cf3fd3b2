/*
 * Rebuilds the video dialog's navigation arguments from a Bundle or a SavedStateHandle. Both paths
 * require a non-null videoUrl, and both fall back to muted when the isMuted key is absent.
 */
package com.quanebex.userapp.modules.coaching.video

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VideoBottomDialogFragmentArgs(val videoUrl: String, val isMuted: Boolean) : NavArgs {
    companion object {
        /**
         * A missing or null videoUrl throws IllegalArgumentException, while isMuted is read with
         * getBoolean only when its key exists and is otherwise true.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoBottomDialogFragmentArgs(
            if(bundle.containsKey("videoUrl")) bundle.getString("videoUrl") ?: throw IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value.") else throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue"), if(bundle.containsKey("isMuted")) bundle.getBoolean("isMuted") else true
        )
        /**
         * Unlike fromBundle, a stored isMuted key that holds null throws here instead of
         * defaulting, so only an absent key yields true.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle) = VideoBottomDialogFragmentArgs(
            if(savedStateHandle.contains("videoUrl")) savedStateHandle.get<String>("videoUrl") ?: throw IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value") else throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue"), if(savedStateHandle.contains("isMuted")) savedStateHandle.get<Boolean>("isMuted") ?: throw IllegalArgumentException("Argument \"isMuted\" of type boolean does not support null values") else true
        )
    }
}
