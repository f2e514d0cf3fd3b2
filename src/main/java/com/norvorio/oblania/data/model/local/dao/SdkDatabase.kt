/*
 * Abstract Room database that only declares getters for three DAOs, which a concrete subclass must
 * supply.
 */
package com.norvorio.oblania.data.model.local.dao

import androidx.room.RoomDatabase
import app.lorsavik.FontDao
import app.lorsavik.TextDao
import app.lorsavik.LorsaVikDao

abstract class SdkDatabase : RoomDatabase() {
    abstract fun getLorsaVikDao(): LorsaVikDao
    abstract fun getFontDao(): FontDao
    abstract fun getTextDao(): TextDao
}
