/*
 * Holds the three navigation arguments for a video chat screen and rebuilds them from a Bundle in
 * fromBundle. callerName and roomName are required and non-null, so either a missing key or a
 * stored null throws IllegalArgumentException, each with its own message. isFullScreen is optional
 * and defaults to false.
 */
package app.video

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoChatCallInfo(
    val callerName: String,
    val roomName: String,
    val isFullScreen: Boolean,
) : NavArgs {

    /**
     * This replaces the data class default and prints the name VideoChatFragmentArgs instead of
     * VideoChatCallInfo.
     */
    override fun toString(): String =
        "VideoChatFragmentArgs(callerName=$callerName, roomName=$roomName, isFullScreen=$isFullScreen)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoChatCallInfo {
            // The class loader is set before any value is read, so unparcelling uses this class's
            // loader.
            bundle.setClassLoader(VideoChatCallInfo::class.java.classLoader)
            // containsKey separates an absent key from a key stored with a null value, which fails
            // in the getString check that follows.
            if (!bundle.containsKey("callerName")) {
                throw IllegalArgumentException("Required argument \"callerName\" is missing and does not have an android:defaultValue")
            }

            val callerName = bundle.getString("callerName")
                ?: throw IllegalArgumentException("Argument \"callerName\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("roomName")) {
                throw IllegalArgumentException("Required argument \"roomName\" is missing and does not have an android:defaultValue")
            }

            val roomName = bundle.getString("roomName")
                ?: throw IllegalArgumentException("Argument \"roomName\" is marked as non-null but was passed a null value.")

            // A missing key yields false, so a bundle holding only callerName and roomName gives
            // isFullScreen = false.
            val isFullScreen = if (bundle.containsKey("isFullScreen")) {
                bundle.getBoolean("isFullScreen")
            } else {
                false
            }

            return VideoChatCallInfo(callerName, roomName, isFullScreen)
        }
    }
}
