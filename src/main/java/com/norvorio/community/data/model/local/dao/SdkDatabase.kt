/*
 * Abstract Room database that declares three DAO accessors, for SDK strings, strings and SDK
 * fonts, left for its subclass to supply.
 */
package com.norvorio.community.data.model.local.dao

import androidx.room.RoomDatabase
import app.cysanor.SdkFontDao
import app.cysanor.SdkStringDao
import app.cysanor.StringsDao

internal abstract class SdkDatabase : RoomDatabase() {
    abstract fun sdkStringDao(): SdkStringDao
    abstract fun stringsDao(): StringsDao
    abstract fun sdkFontDao(): SdkFontDao
}
