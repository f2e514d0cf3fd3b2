/*
 * Suspending save and load of text style lists, implemented over Room by FontDaoImpl.
 */
package app.lorsavik

import app.selvavo.TextStyleSpec

/**
 * Stored SDK text styles (the SdkFonts table).
 */
interface FontDao {
    suspend fun insertTextStyles(styles: List<TextStyleSpec>)

    suspend fun getTextStyles(): List<TextStyleSpec>
}
