/*
 * Two suspend calls that write, and read back, the SdkStrings rows as lists.
 */
package app.lorsavik

import app.selvavo.SdkStrings

/**
 * Stored SDK strings (the SdkStrings table).
 */
interface TextDao {
    suspend fun insertStrings(strings: List<SdkStrings>)

    suspend fun getStrings(): List<SdkStrings>
}
