/*
 * Maps cursor offsets between the typed input and the formatted phone text, treating the i-th
 * typed character as the i-th character that PhoneNumberUtils counts as a non-separator. Both
 * directions rebuild their position lists from the formatted string on every call.
 */
package app.nav.args;

import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class PhoneNumberOffsetMapping implements androidx.compose.ui.text.input.OffsetMapping {

    public final String text;

    public PhoneNumberOffsetMapping(String text) {
        this.text = text;
    }

    @Override
    public final int originalToTransformed(int i) {
        // Positions right after each digit of the formatted text.
        ArrayList list = new ArrayList<>();
        int index = 0;
        int position = 0;
        while (true) {
            String s = this.text;
            if (index >= s.length()) {
                // The list gets a leading 0 so offset 0 maps to the start; for "555-12" it is
                // [0,1,2,3,5,6], so offset 4 maps to 5, past the dash, and any offset above 5
                // throws IndexOutOfBoundsException.
                return ((Number) kotlin.collections.CollectionsKt.plus((Collection) Collections.singletonList(0), list).get(i))
                        .intValue();
            }
            char charAt = s.charAt(index);
            int next = position + 1;
            Integer integer = position;
            integer.intValue();
            boolean nonSeparator = PhoneNumberUtils.isNonSeparator(charAt);
            Integer afterDigit = null;
            // A separator yields no entry, which is what shifts every later digit's offset by one.
            if (!nonSeparator) {
                integer = null;
            }
            if (integer != null) {
                afterDigit = integer.intValue() + 1;
            }
            if (afterDigit != null) {
                list.add(afterDigit);
            }
            index++;
            position = next;
        }
    }

    @Override
    public final int transformedToOriginal(int i) {
        // Positions of separator characters in the formatted text.
        ArrayList list = new ArrayList<>();
        int separatorsBefore = 0;
        int index = 0;
        int position = 0;
        while (true) {
            String s = this.text;
            if (index >= s.length()) {
                break;
            }
            char charAt = s.charAt(index);
            int next = position + 1;
            Number number = position;
            number.intValue();
            if (PhoneNumberUtils.isNonSeparator(charAt)) {
                number = null;
            }
            if (number != null) {
                list.add(number);
            }
            index++;
            position = next;
        }
        if (!list.isEmpty()) {
            for (Number number : (ArrayList<Number>) list) {
                // Counts separators strictly before offset i; the exception fires only if that int
                // count wraps negative.
                if (number.intValue() < i && ++separatorsBefore < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        // For "555-12", offset 5 has the dash before it and maps to 4, while offset 3, just before
        // the dash, stays 3.
        return i - separatorsBefore;
    }
}
