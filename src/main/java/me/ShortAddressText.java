package me;

import com.quanebex.userapp.shared.utils.BasicAddressFormatter;

public final class ShortAddressText extends BasicAddressFormatter {

    /**
     * Returns short address text with the post code before the city
     * and the state on its own last line.
     */
    @Override
    public String format() {
        StringBuilder addressText = new StringBuilder();
        // Null parts are left out, so an all-null address gives an empty string.
        if (address != null) {
            addressText.append(address + "\n");
        }
        if (address2 != null) {
            addressText.append(address2 + "\n");
        }
        if (postCode != null) {
            addressText.append(postCode + " ");
        }
        if (city != null) {
            addressText.append(city + "\n");
        }
        if (stateProvince != null) {
            addressText.append(stateProvince);
        }
        return addressText.toString();
    }
}
