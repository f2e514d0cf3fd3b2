/*
 * Declares the Room queries for the SdkStrings table: a bulk insert that replaces conflicting rows
 * and a read of every key and value.
 */
package app.cysanor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import sdk.theme.SdkStrings

@Dao
interface SdkStringDao {
    // Inserts the strings, replacing conflicting rows.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceStrings(styles: ArrayList<SdkStrings>)

    @Query("SELECT `key`, value FROM SDKSTRINGS")
    suspend fun getAllStrings(): List<SdkStrings>
}
