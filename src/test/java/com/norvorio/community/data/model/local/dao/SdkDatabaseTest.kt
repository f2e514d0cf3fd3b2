/*
 * Checks the SDK's Room cache of strings and colours in an in-memory database. It covers replacing
 * strings by key and keeping light and dark colour lists separate.
 */
package com.norvorio.community.data.model.local.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.theme.SdkLightColor
import sdk.theme.SdkStrings

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkDatabaseTest {
    /**
     * JUnit creates a new instance per test, so each test gets a fresh database, closed in
     * close().
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SdkDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun cachedStringsAndColorsAreReplacedByKey() = runBlocking {
        db.sdkStringDao().replaceStrings(arrayListOf(SdkStrings("search", "Search"), SdkStrings("like", "Like")))
        // Replacing with only search changes its value but keeps like, so replacement goes by key
        // rather than clearing the table.
        db.sdkStringDao().replaceStrings(arrayListOf(SdkStrings("search", "Find")))
        db.stringsDao().insertLightColors(arrayListOf(SdkLightColor("text", "#000000")))

        assertEquals(mapOf("search" to "Find", "like" to "Like"), db.sdkStringDao().getAllStrings().associate { it.key to it.value })
        assertEquals(listOf(SdkLightColor("text", "#000000")), db.stringsDao().getLightColors())
        // Storing light colours leaves the dark list empty.
        assertEquals(emptyList<Any>(), db.stringsDao().getDarkColors())
    }
}
