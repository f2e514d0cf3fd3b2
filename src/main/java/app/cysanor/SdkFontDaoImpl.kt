/*
 * Writes and reads SdkFonts rows in a Room database, with each entity field mapped to one column.
 * replaceFonts hands the whole list to a prebuilt insertion adapter inside one write transaction.
 * getAllFonts runs a fixed SELECT off the caller's coroutine and turns each cursor row back into
 * an SdkFonts. Both paths run through CoroutinesRoom.execute on the database passed to the
 * constructor. The column order of the INSERT and the SELECT must match the positions used in bind
 * and in the cursor reads.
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
import sdk.theme.SdkFonts

@Suppress(
    names = [
        "UNCHECKED_CAST",
        "DEPRECATION",
        "REDUNDANT_PROJECTION",
        "REMOVAL"
    ],
)
/**
 * Room DAO implementation that writes and reads SdkFonts rows through the given database.
 */
internal class SdkFontDaoImpl(
    __db: RoomDatabase,
) : SdkFontDao {
    /**
     * Database passed to the constructor; every insert, query and transaction in this class goes
     * through it.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and reused for each replaceFonts call; its INSERT OR REPLACE statement
     * overwrites a conflicting row instead of failing.
     */
    private val __insertAdapterOfSdkFont: EntityInsertionAdapter<SdkFonts>
    init {
        this.__db = __db
        this.__insertAdapterOfSdkFont = object : EntityInsertionAdapter<SdkFonts>(__db) {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `SdkFonts` (`key`,`font`,`style`,`size`,`weight`,`line_height`,`letter`) VALUES (?,?,?,?,?,?,?)"

            // Placeholders are 1-based and follow the column list in createQuery, so key goes to 1
            // and letter to 7; each nullable field is bound as SQL NULL when absent.
            protected override fun bind(statement: SupportSQLiteStatement, entity: SdkFonts) {
                val _tmpKey: String? = entity.key
                if (_tmpKey == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmpKey)
                }
                val _tmpFont: String? = entity.font
                if (_tmpFont == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpFont)
                }
                val _tmpStyle: String? = entity.style
                if (_tmpStyle == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpStyle)
                }
                statement.bindLong(4, entity.size.toLong())
                statement.bindLong(5, entity.weight.toLong())
                val _tmpLineHeight: Float? = entity.lineHeight
                if (_tmpLineHeight == null) {
                    statement.bindNull(6)
                } else {
                    // The Float is widened for bindDouble; 1.5f binds as exactly 1.5, while 0.1f
                    // binds as its nearest Float value, not as 0.1.
                    statement.bindDouble(6, _tmpLineHeight.toDouble())
                }
                val _tmpLetter: Float? = entity.letter
                if (_tmpLetter == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindDouble(7, _tmpLetter.toDouble())
                }
            }
        }
    }

    /**
     * Passing true marks the call as a write, and the explicit transaction makes the whole list
     * commit together, so if any row throws, none of the list is kept.
     */
    public override suspend fun replaceFonts(styles: List<SdkFonts>): Unit =
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call(): Unit {
                __db.beginTransaction()
                try {
                    __insertAdapterOfSdkFont.insert(styles)
                    __db.setTransactionSuccessful()
                    return Unit
                } finally {
                    // Runs even on an exception; if setTransactionSuccessful was not reached,
                    // endTransaction rolls the transaction back.
                    __db.endTransaction()
                }
            }
        })

    public override suspend fun getAllFonts(): List<SdkFonts> {
        // SQLite matches table names without regard to case, so SDKFONTS reads the same table the
        // adapter writes as `SdkFonts`.
        val _sql: String =
            "SELECT `key`, `font`, `style`, `size`, `weight`, `line_height`, `letter` FROM SDKFONTS"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Lets cancellation of the calling coroutine cancel the running query.
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SdkFonts>> {
            public override fun call(): List<SdkFonts> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Indices are fixed to the SELECT's column order rather than looked up by
                    // name, so reordering the SELECT columns requires changing these too.
                    val _columnIndexOfKey: Int = 0
                    val _columnIndexOfFont: Int = 1
                    val _columnIndexOfStyle: Int = 2
                    val _columnIndexOfSize: Int = 3
                    val _columnIndexOfWeight: Int = 4
                    val _columnIndexOfLineHeight: Int = 5
                    val _columnIndexOfLetter: Int = 6
                    val _result: MutableList<SdkFonts> = ArrayList<SdkFonts>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: SdkFonts
                        val _tmpKey: String?
                        if (_cursor.isNull(_columnIndexOfKey)) {
                            _tmpKey = null
                        } else {
                            _tmpKey = _cursor.getString(_columnIndexOfKey)
                        }
                        val _tmpFont: String?
                        if (_cursor.isNull(_columnIndexOfFont)) {
                            _tmpFont = null
                        } else {
                            _tmpFont = _cursor.getString(_columnIndexOfFont)
                        }
                        val _tmpStyle: String?
                        if (_cursor.isNull(_columnIndexOfStyle)) {
                            _tmpStyle = null
                        } else {
                            _tmpStyle = _cursor.getString(_columnIndexOfStyle)
                        }
                        val _tmpSize: Int
                        _tmpSize = _cursor.getInt(_columnIndexOfSize)
                        val _tmpWeight: Int
                        _tmpWeight = _cursor.getInt(_columnIndexOfWeight)
                        val _tmpLineHeight: Float?
                        if (_cursor.isNull(_columnIndexOfLineHeight)) {
                            _tmpLineHeight = null
                        } else {
                            _tmpLineHeight = _cursor.getFloat(_columnIndexOfLineHeight)
                        }
                        val _tmpLetter: Float?
                        if (_cursor.isNull(_columnIndexOfLetter)) {
                            _tmpLetter = null
                        } else {
                            _tmpLetter = _cursor.getFloat(_columnIndexOfLetter)
                        }
                        // key and font are asserted non-null: a row with NULL in either column
                        // throws NullPointerException and the whole read fails, while style,
                        // lineHeight and letter may stay null.
                        _item =
                            SdkFonts(_tmpKey!!,_tmpFont!!,_tmpStyle,_tmpSize,_tmpWeight,_tmpLineHeight,_tmpLetter)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing the cursor and returning the statement to Room's pool happen even if
                    // a row fails to map.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }
}
