/*
 * Keeps the SDK's installation id, last upload timestamp and work tag in the private "VI_DATA_SDK"
 * shared preferences, so they survive process restarts. Each getter and setter opens the
 * preferences again, and every write uses apply(), which updates memory at once and writes to disk
 * later.
 */
package com.vi.datasdk.storage

import android.content.Context
import java.util.UUID

/**
 * Manages storing the state of the SDK for fetching on process restarts.
 */
internal class StateManager(val context: Context) {

    /**
     * The enum constant names are the preference keys, so renaming a constant loses the value
     * stored under the old name.
     */
    enum class Keys {
        InstallationId,
        PreviousUploadTimestamp,
        workTag
    }

    fun getInstallationId(): String {
        val savedInstallationId = context.getSharedPreferences("VI_DATA_SDK", Context.MODE_PRIVATE).getString(
            Keys.InstallationId.name, null)

        // The id is created on the first call and stored, so later calls, including after a
        // restart, return the same UUID.
        return if (savedInstallationId == null) {
            // first run, generate a unique UUID to identify this installation of the SDK in backend APIs
            val newInstallationId = UUID.randomUUID().toString()
            context.getSharedPreferences("VI_DATA_SDK", Context.MODE_PRIVATE).edit().putString(Keys.InstallationId.name,
                newInstallationId
            ).apply()
            newInstallationId
        } else {
            savedInstallationId
        }
    }

    /**
     * Returns -1 when no upload time has been stored yet.
     */
    fun getPreviousUploadTimestamp(): Long {
        return context.getSharedPreferences("VI_DATA_SDK", Context.MODE_PRIVATE).getLong(
            Keys.PreviousUploadTimestamp.name, -1
        )
    }

    /**
     * An empty string is returned when no tag is stored; the non-null default is what the !! below
     * relies on.
     */
    fun getWorkTag(): String {
        return context.getSharedPreferences("VI_DATA_SDK", Context.MODE_PRIVATE).getString(
            Keys.workTag.name, ""
        )!!
    }

    fun setPreviousUploadTimestamp(timestamp: Long) {
        context.getSharedPreferences("VI_DATA_SDK", Context.MODE_PRIVATE).edit().putLong(
            Keys.PreviousUploadTimestamp.name, timestamp
        ).apply()
    }

    fun setWorkTag(workTag: String) {
        context.getSharedPreferences("VI_DATA_SDK", Context.MODE_PRIVATE).edit().putString(
            Keys.workTag.name, workTag
        ).apply()
    }
}
