/*
 * Room database base class exposing one DAO accessor each for the ColorDao, TextDao and FontDao
 * types.
 */
package com.norvorio.programenginesdk.data.model.local

import androidx.room.RoomDatabase
import colors.store.ColorDao
import colors.store.TextDao
import colors.store.FontDao

abstract class SdkDatabase :RoomDatabase(){
        abstract val colorDao : ColorDao

        abstract val textDao : TextDao

        abstract val fontDao : FontDao

}
