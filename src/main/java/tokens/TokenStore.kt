/*
 * Chooses an address formatter by country code and fills it from an address resource. fromResource
 * hands the resource's country to lookup, which returns the Japanese formatter for JP in any
 * letter case and the basic one otherwise. It then sets the five address fields on that formatter.
 */
package tokens

import com.quanebex.userapp.modules.api.apiservice.AddressResource
import com.quanebex.userapp.shared.utils.BasicAddressFormatter
import com.quanebex.userapp.shared.utils.JapaneseAddressFormatter
import me.AddressLookup

/**
 * The app's [AddressLookup]: Japanese addresses (country code JP) get the Japanese formatter,
 * every other country the basic one.
 */
class TokenStore : AddressLookup {
    /**
     * True when the two codes are equal ignoring case; two nulls match, while a single null does
     * not.
     */
    override fun matches(countryCode: String?, stateProvinceCode: String?): Boolean =
        countryCode.equals(stateProvinceCode, ignoreCase = true)

    override fun lookup(stateProvince: String?): BasicAddressFormatter =
        if (stateProvince.equals("JP", ignoreCase = true)) JapaneseAddressFormatter() else BasicAddressFormatter()

    /**
     * lookup builds a new formatter on each call, so fields set for one resource never carry over
     * to another.
     */
    override fun fromResource(addressResource: AddressResource): BasicAddressFormatter =
        lookup(addressResource.country).apply {
            address = addressResource.address
            address2 = addressResource.address2
            city = addressResource.city
            stateProvince = addressResource.stateProvince
            postCode = addressResource.postCode
        }
}
