/*
 * Declares how address formatters are chosen, either by country and state code or by state alone,
 * or built from an AddressResource.
 */
package me;

import com.quanebex.userapp.modules.api.apiservice.AddressResource;
import com.quanebex.userapp.shared.utils.BasicAddressFormatter;

public interface AddressLookup {

    boolean matches(String countryCode, String stateProvinceCode);

    BasicAddressFormatter lookup(String stateProvince);

    BasicAddressFormatter fromResource(AddressResource addressResource);
}
