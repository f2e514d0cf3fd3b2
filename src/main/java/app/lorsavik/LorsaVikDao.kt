/*
 * Suspend functions that read or write the SdkDarkColor and SdkLightColor lists, one pair per
 * table, with no shared state and no required call order.
 */
package app.lorsavik

import app.selvavo.SdkDarkColor
import app.selvavo.SdkLightColor

/**
 * Suspending access to the stored light and dark colour tables.
 */
interface LorsaVikDao {
    suspend fun getDarkColors(): List<SdkDarkColor>

    suspend fun getLightColors(): List<SdkLightColor>

    suspend fun insertDarkColors(colors: List<SdkDarkColor>)

    suspend fun insertLightColors(colors: List<SdkLightColor>)
}
