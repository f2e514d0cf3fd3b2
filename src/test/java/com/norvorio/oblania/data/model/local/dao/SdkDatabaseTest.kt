/*
 * Checks the Room DAOs of SdkDatabase against an in-memory database under Robolectric. The
 * database is built per test instance and closed after each test, so no rows carry over between
 * tests.
 */
package com.norvorio.oblania.data.model.local.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.selvavo.SdkLightColor
import app.selvavo.SdkStrings
import app.selvavo.TextStyleSpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkDatabaseTest {
    /**
     * allowMainThreadQueries lets the DAO calls run on the test thread inside runBlocking without
     * Room's main-thread check failing.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SdkDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun storedColorsAreReplacedByKeyAndKeptApartFromTheDarkTable() = runBlocking {
        val colors = db.getLorsaVikDao()
        colors.insertLightColors(listOf(SdkLightColor("text", "#000000"), SdkLightColor("white", "#FFFFFF")))
        // A second insert with key "text" replaces the earlier row instead of adding a duplicate,
        // and leaves "white" as it was.
        colors.insertLightColors(listOf(SdkLightColor("text", "#111111")))

        assertEquals(mapOf("text" to "#111111", "white" to "#FFFFFF"), colors.getLightColors().associate { it.key to it.value })
        // Inserting light colors writes nothing to the dark table.
        assertEquals(emptyList<Any>(), colors.getDarkColors())
    }

    @Test
    fun textStylesAndStringsReadBackAsWrittenWithTheirOptionalFields() = runBlocking {
        // The two null fields are optional and must read back as null, so the whole object
        // compares equal.
        val style = TextStyleSpec("title", "SF Pro", null, 15, 700, 20f, null)
        db.getFontDao().insertTextStyles(listOf(style))
        db.getTextDao().insertStrings(listOf(SdkStrings("action_start", "Start")))

        assertEquals(listOf(style), db.getFontDao().getTextStyles())
        assertEquals(listOf(SdkStrings("action_start", "Start")), db.getTextDao().getStrings())
    }
}
