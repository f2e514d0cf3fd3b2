/*
 * Stores and reads the SDK's light and dark colour lists. Inserts take ArrayLists, reads return
 * Lists, and every call suspends.
 */
package app.cysanor

import sdk.theme.SdkDarkColor
import sdk.theme.SdkLightColor

/**
 * Suspending DAO for the light and dark colour tables.
 */
interface StringsDao {
    suspend fun insertLightColors(list: ArrayList<SdkLightColor>)

    suspend fun insertDarkColors(list: ArrayList<SdkDarkColor>)

    suspend fun getLightColors(): List<SdkLightColor>

    suspend fun getDarkColors(): List<SdkDarkColor>
}
