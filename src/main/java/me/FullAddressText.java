package me;

import com.quanebex.userapp.shared.utils.BasicAddressFormatter;

public final class FullAddressText extends BasicAddressFormatter {

    /**
     * Returns the full multi-line address text: street lines, then
     * city, state and post code on one line.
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
        if (city != null) {
            addressText.append(city + " ");
        }
        if (stateProvince != null) {
            addressText.append(stateProvince + " ");
        }
        if (postCode != null) {
            addressText.append(postCode);
        }
        return addressText.toString();
    }
}
