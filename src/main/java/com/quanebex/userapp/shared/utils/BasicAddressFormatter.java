/*
 * Holds five mutable address parts in public fields. It checks input against a digits-only
 * pattern, joins the parts into a multi-line block, and exposes them as labeled values.
 */
package com.quanebex.userapp.shared.utils;

import java.util.ArrayList;

import kotlin.text.Regex;

public class BasicAddressFormatter implements AddressFormatter {
   public String address;
   public String address2;
   public String city;
   public String stateProvince;
   public String postCode;

   public final Regex digitsRegex = new Regex("[0-9]*");

   @Override
    public boolean isValid(String input) {
        // Kotlin's matches tests the whole string, so "12a" fails, and the empty string passes
        // because of the *.
        return digitsRegex.matches(input);
    }

    @Override
    public String format() {
       StringBuilder result = new StringBuilder();
       // Null parts are skipped together with their separators. Address "1 Main St", city
       // "Springfield", state "IL" and post code "62701" give "1 Main St\nSpringfield, IL 62701",
       // while city alone leaves "Springfield, ".
       if (address != null) result.append(address + "\n");
       if (address2 != null) result.append(address2 + "\n");
       if (city != null) result.append(city + ", ");
       if (stateProvince != null) result.append(stateProvince + " ");
       if (postCode != null) result.append(postCode);
       return result.toString();
   }

    @Override
    public ArrayList getFields() {
       // Always holds five entries in a fixed order, and null values are kept.
       ArrayList fields = new ArrayList();
       fields.add(new FieldValue(AddressFormatter.Field.Address, address));
       fields.add(new FieldValue(Field.Address2, address2));
       fields.add(new FieldValue(Field.City, city));
       fields.add(new FieldValue(Field.StateProvince, stateProvince));
       fields.add(new FieldValue(Field.PostCode, postCode));
       return fields;
    }
}
