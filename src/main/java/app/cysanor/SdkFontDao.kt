/*
 * Declares the Room queries for the SdkFonts table: a bulk insert that replaces conflicting rows,
 * and a read of every row.
 */
package app.cysanor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import sdk.theme.SdkFonts

@Dao
interface SdkFontDao {
    // Inserts the fonts, replacing conflicting rows.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceFonts(styles: List<SdkFonts>)

    @Query("SELECT `key`, `font`, `style`, `size`, `weight`, `line_height`, `letter` FROM SDKFONTS")
    suspend fun getAllFonts(): List<SdkFonts>
}
