/*
 * Adapts the base formatter to an order that starts with the post code and runs from stateProvince
 * down to address2. The post-code mark 〒 is normalized to one leading copy.
 */
package com.quanebex.userapp.shared.utils;

import java.util.ArrayList;

import kotlin.text.Regex;

public final class JapaneseAddressFormatter extends BasicAddressFormatter {
    public final Regex prefixedPostCodeRegex  = new Regex("〒[0-9]*");

    @Override
    public boolean isValid(String input) {
        // Input must be 〒 followed only by digits, and a bare 〒 also passes.
        return prefixedPostCodeRegex.matches(input);
    }

    @Override
    public String format() {
       StringBuilder result = new StringBuilder();
       // Every 〒 is removed before one is prefixed, so "1000001" and "〒1000001" both yield
       // "〒1000001" plus an ideographic space. The next three parts join with no separator.
       if (postCode != null)
           result.append("〒" + postCode.replace("〒", "") + "　");
       if (stateProvince != null)
           result.append(stateProvince);
       if (city != null)
           result.append(city);
       if (address != null)
           result.append(address);
       if (address2 != null)
           result.append("\n" + address2);
       return result.toString();
    }

    @Override
    public ArrayList getFields() {
       // Removes every mark so that the PostCode field below gets exactly one leading 〒.
       String cleanPostCode = postCode != null ? postCode.replace("〒", "") : null;
       ArrayList fields = new ArrayList();
       fields.add(new FieldValue(AddressFormatter.Field.StateProvince, stateProvince));
       fields.add(new FieldValue(Field.City, city));
       fields.add(new FieldValue(Field.Address, address));
       fields.add(new FieldValue(Field.Address2, address2));
       // A null postCode stays null here, like the other fields.
       fields.add(new FieldValue(AddressFormatter.Field.PostCode, cleanPostCode != null ? "〒" + cleanPostCode : null));
       return fields;
    }
}
