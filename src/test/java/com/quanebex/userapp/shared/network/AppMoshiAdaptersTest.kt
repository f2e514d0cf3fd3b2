/*
 * Checks the Moshi instance the app's provider builds. Every value of two enums must read back
 * what it writes, and three date adapters must write a null as the JSON literal null.
 */
package com.quanebex.userapp.shared.network

import app.di.providers.AddQuestionAndMoshiFactory
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.apiservice.AttendeeDTO
import com.quanebex.userapp.modules.api.apiservice.MemberType
import org.junit.Assert.assertEquals
import org.junit.Test

class AppMoshiAdaptersTest {
    private val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())

    @Test
    fun enumsReadBackWhatTheyWrite() {
        val statuses = moshi.adapter(AttendeeDTO.Status::class.java)
        // values() covers every constant, so any constant whose written form does not read back
        // fails here.
        AttendeeDTO.Status.values().forEach { assertEquals(it, statuses.fromJson(statuses.toJson(it))) }
        val memberTypes = moshi.adapter(MemberType::class.java)
        MemberType.values().forEach { assertEquals(it, memberTypes.fromJson(memberTypes.toJson(it))) }
    }

    @Test
    fun dateAdaptersWriteNullAsJsonNull() {
        assertEquals("null", InstantAdapter().toJson(null))
        assertEquals("null", LocalDateAdapter().toJson(null))
        assertEquals("null", OffsetDateTimeAdapter().toJson(null))
    }
}
