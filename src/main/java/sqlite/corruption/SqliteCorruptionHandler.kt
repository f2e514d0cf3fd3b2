/*
 * Responds to SQLite reporting a corrupt database by deleting its files through the callback's
 * deleteDatabaseFile. It first makes sure dbHolder caches a FrameworkSQLiteDatabase wrapping the
 * reported database. A closed database has its main file deleted at once; for an open one it reads
 * the attached database list, closes the wrapper, and in a finally block deletes each attached
 * file, or only the main file if the list could not be read.
 */
package sqlite.corruption

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import android.util.Pair
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import java.io.IOException

class SqliteCorruptionHandler(
  val deleter: SupportSQLiteOpenHelper.Callback,
  val dbHolder: FrameworkSQLiteOpenHelper.DBRefHolder
): DatabaseErrorHandler {
  override fun onCorruption(frameworkSQLiteDatabase: SQLiteDatabase) {
    // Reuse the cached wrapper only while it still wraps this database
    var dbRef = dbHolder.db
    if (dbRef == null || dbRef.delegate != frameworkSQLiteDatabase) {
      dbRef = FrameworkSQLiteDatabase(frameworkSQLiteDatabase)
      dbHolder.db = dbRef
    }
    Log.e("SupportSQLite", "Corruption reported by sqlite on database: $dbRef.path")
    val sqLiteDatabase = dbRef.delegate
    if (!sqLiteDatabase.isOpen) {
      // With no path there is nothing to delete, so the handler returns without action.
      val path = sqLiteDatabase.path ?: return
      deleter.deleteDatabaseFile(path)
      return
    }

    // Stays null when listing attached databases throws, which makes the finally block fall back
    // to the main file.
    var attachedDbs: List<Pair<String, String>>? = null
    try {
      try {
        attachedDbs = sqLiteDatabase.attachedDbs
      } catch (_: SQLiteException) {
      }
      try {
        // Closing before deleting keeps the files from being removed while the connection is still
        // open.
        dbRef.close()
      } catch (_: IOException) {
      }
    } finally {
      // The finally block runs even if close throws something other than IOException, so deletion
      // still happens.
      if (attachedDbs != null) {
        attachedDbs.forEach { p -> deleter.deleteDatabaseFile(p.second) }
      } else {
        val path = sqLiteDatabase.path
        if (path != null) {
          deleter.deleteDatabaseFile(path)
        }
      }
    }
  }
}
