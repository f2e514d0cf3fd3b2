/*
 * Checks that TokenStore formats an address by its country: the US address puts city, state and
 * postal code on a second line, and the Japanese one, with a lowercase "jp", leads with the postal
 * mark.
 */
package tokens

import com.quanebex.userapp.modules.api.apiservice.AddressResource
import org.junit.Assert.assertEquals
import org.junit.Test

class TokenStoreTest {
    private val lookup = TokenStore()

    @Test
    fun clubAddressFollowsItsCountrysFormat() {
        val us = AddressResource("1 Main", null, "Springfield", "62701", "IL", "US")
        val jp = AddressResource("千代田1-1", null, "千代田区", "100-0001", "東京都", "jp")
        assertEquals("1 Main\nSpringfield, IL 62701", lookup.fromResource(us).format())
        assertEquals("〒100-0001　東京都千代田区千代田1-1", lookup.fromResource(jp).format())
    }
}
