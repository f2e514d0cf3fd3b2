/*
 * Round-trips UserService.User through a Moshi adapter built with the app's adapters for member
 * types and dates. It checks which fields a stored user may omit and which one it must have.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.shared.network.LocalDateAdapter
import com.quanebex.userapp.shared.network.MemberTypeAdapter
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.time.LocalDate
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class UserJsonAdapterTest {
    /**
     * nullSafe lets each adapter read and write JSON null, which the null memberType in the first
     * test relies on.
     */
    private val adapter = Moshi.Builder()
        .add(MemberType::class.java, MemberTypeAdapter().nullSafe())
        .add(LocalDate::class.java, LocalDateAdapter().nullSafe())
        .add(OffsetDateTime::class.java, OffsetDateTimeAdapter().nullSafe())
        .build()
        .adapter(UserService.User::class.java)

    @Test
    fun storedUserKeepsTheEvoltIdAndDefaultsWhatIsMissing() {
        val user = adapter.fromJson("""{"id":"u1","firstName":"Ann","memberType":null}""")!!
        assertNull(user.membership)
        assertNull(user.evoltId)
        // The copy differs from the parsed user only in evoltId. Equality after a write and read
        // shows that field survives storage along with the defaulted ones.
        val linked = user.copy(evoltId = "ev-7")
        assertEquals(linked, adapter.fromJson(adapter.toJson(linked)))
    }

    @Test
    fun storedUserWithoutIdIsRejected() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"firstName":"Ann"}""") }
    }
}
