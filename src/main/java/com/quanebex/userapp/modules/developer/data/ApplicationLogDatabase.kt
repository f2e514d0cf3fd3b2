/*
 * Declares a Room database that exposes a log DAO, plus a creation callback that deletes all logs
 * through the shared INSTANCE on a supplied coroutine scope.
 */
package com.quanebex.userapp.modules.developer.data

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.logs.LogDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class ApplicationLogDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so an INSTANCE written on one thread is seen by other threads.
         */
        @Volatile
        var INSTANCE: ApplicationLogDatabase? = null
    }

    abstract fun logDao(): LogDao

    class ApplicationLogsDatabaseCallback(private val scope: CoroutineScope) : Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            // Nothing is deleted if INSTANCE is still null when Room runs onCreate.
            INSTANCE?.let { applicationLogDatabase ->
                scope.launch {
                    applicationLogDatabase.logDao().deleteAll()
                }
            }
        }
    }
}
