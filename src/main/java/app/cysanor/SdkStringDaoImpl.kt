/*
 * Stores and loads SdkStrings key/value rows through Room. replaceStrings runs the prebuilt INSERT
 * OR REPLACE adapter over the whole list inside one write transaction. getAllStrings runs a fixed
 * two-column SELECT off the caller's coroutine and rebuilds one SdkStrings per row. Both use the
 * database given to the constructor.
 */
package app.cysanor

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import sdk.theme.SdkStrings

@Suppress(
    names = [
        "UNCHECKED_CAST",
        "DEPRECATION",
        "REDUNDANT_PROJECTION",
        "REMOVAL"
    ],
)
/**
 * Room DAO implementation that writes and reads SdkStrings rows through the given database.
 */
internal class SdkStringDaoImpl(
    __db: RoomDatabase,
) : SdkStringDao {
    private val __db: RoomDatabase

    /**
     * Created once in init; binds key to placeholder 1 and value to 2, writing NULL for a missing
     * field.
     */
    private val __insertAdapterOfSdkString: EntityInsertionAdapter<SdkStrings>
    init {
        this.__db = __db
        this.__insertAdapterOfSdkString = object : EntityInsertionAdapter<SdkStrings>(__db) {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `SdkStrings` (`key`,`value`) VALUES (?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: SdkStrings) {
                val _tmpKey: String? = entity.key
                if (_tmpKey == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmpKey)
                }
                val _tmpValue: String? = entity.value
                if (_tmpValue == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpValue)
                }
            }
        }
    }

    /**
     * All rows commit together; if any insert throws, endTransaction in the finally block rolls
     * them all back, and an empty list commits nothing.
     */
    public override suspend fun replaceStrings(strings: ArrayList<SdkStrings>): Unit =
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call(): Unit {
                __db.beginTransaction()
                try {
                    __insertAdapterOfSdkString.insert(strings)
                    __db.setTransactionSuccessful()
                    return Unit
                } finally {
                    __db.endTransaction()
                }
            }
        })

    public override suspend fun getAllStrings(): List<SdkStrings> {
        // SQLite ignores case in table names, so SDKSTRINGS is the same table as `SdkStrings`;
        // value is unquoted but still names the second column.
        val _sql: String = "SELECT `key`, value FROM SDKSTRINGS"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // false marks this as a read outside a transaction, and the signal lets coroutine
        // cancellation stop the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SdkStrings>> {
            public override fun call(): List<SdkStrings> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Fixed positions follow the SELECT order: key is column 0, value is column 1.
                    val _columnIndexOfKey: Int = 0
                    val _columnIndexOfValue: Int = 1
                    val _result: MutableList<SdkStrings> = ArrayList<SdkStrings>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: SdkStrings
                        val _tmpKey: String?
                        if (_cursor.isNull(_columnIndexOfKey)) {
                            _tmpKey = null
                        } else {
                            _tmpKey = _cursor.getString(_columnIndexOfKey)
                        }
                        val _tmpValue: String?
                        if (_cursor.isNull(_columnIndexOfValue)) {
                            _tmpValue = null
                        } else {
                            _tmpValue = _cursor.getString(_columnIndexOfValue)
                        }
                        // Both fields are asserted non-null, so a row with a NULL key or value
                        // throws NullPointerException and aborts the whole read.
                        _item = SdkStrings(_tmpKey!!,_tmpValue!!)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Runs even when mapping throws, so the cursor is closed and the statement
                    // goes back to Room's pool.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }
}
