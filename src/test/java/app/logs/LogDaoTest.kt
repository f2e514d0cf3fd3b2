/*
 * Runs LogDao against an in-memory Room database. Three entries are inserted, then the test checks
 * the full list, the priority filter, the text search and deletion.
 */
package app.logs

import android.app.Application
import android.util.Log
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quanebex.userapp.modules.developer.data.ApplicationLogDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogDaoTest {
    /**
     * allowMainThreadQueries lets the blocking calls run on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), ApplicationLogDatabase::class.java
    ).allowMainThreadQueries().build()
    private val dao = database.logDao()

    /**
     * Builds an entry whose timestamp is the given millisecond value, so results can be identified
     * by it.
     */
    private fun entry(at: Long, priority: Int, tag: String?, message: String, error: String? = null) =
        LogEntry(0, 1L, true, Date(at), priority, tag, message, error)

    @Test
    fun storedLogsAreListedFilteredAndSearched() = runBlocking {
        dao.insert(entry(1, Log.INFO, "Startup", "Starting Home"))
        dao.insert(entry(2, Log.ERROR, null, "Branch.io error", "java.io.IOException"))
        dao.insert(entry(3, Log.WARN, "UserService", "Could not load user"))

        // The full list comes out oldest first.
        assertEquals(listOf("Starting Home", "Branch.io error", "Could not load user"), dao.allLogs.first().map { it.message })
        // The priority filter keeps WARN and ERROR and lists them newest first, the entry at 3
        // before the one at 2.
        assertEquals(listOf("Could not load user", "Branch.io error"),
            dao.getLogsByPriority(listOf(Log.WARN, Log.ERROR)).first().map { it.message })
        // LIKE pattern with wildcards at both ends. SQLite's LIKE ignores ASCII case, so it
        // matches java.io.IOException.
        val search = "%ioexception%"
        // Only the entry at 2 matches, and its ERROR priority is in the allowed list.
        assertEquals(listOf(2L), dao.searchLogs(search, search, listOf(Log.INFO, Log.ERROR), search).first().map { it.at.time })
        // With only INFO allowed, the same text match is excluded, giving an empty list.
        assertEquals(emptyList<LogEntry>(), dao.searchLogs(search, search, listOf(Log.INFO), search).first())

        // deleteAll clears every row, leaving size 0.
        dao.deleteAll()
        assertEquals(0, dao.allLogs.first().size)
        database.close()
    }
}
