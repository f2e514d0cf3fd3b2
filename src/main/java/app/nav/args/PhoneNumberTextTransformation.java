package app.nav.args;

import c3.l0_2;
import c3.m0_2;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Visual transformation that reformats the whole typed phone number as the user edits it.
 */
public final class PhoneNumberTextTransformation implements m0_2 {
    public final com.google.i18n.phonenumbers.a_2 formatter;

    public PhoneNumberTextTransformation(String countryCode) {
        // Touches the shared PhoneNumberUtil instance so it is set up before the formatter is
        // built.
        PhoneNumberUtil.e().getClass();
        this.formatter = new com.google.i18n.phonenumbers.a_2(countryCode);
    }

    @Override
    public final l0_2 l(androidx.compose.ui.text.a_2 text) {
        com.google.i18n.phonenumbers.a_2 formatter = this.formatter;
        formatter.getClass();
        // Reset the formatter so the whole input is formatted from scratch.
        formatter.c.setLength(0);
        formatter.d.setLength(0);
        formatter.a.setLength(0);
        formatter.m = 0;
        formatter.b = "";
        formatter.n.setLength(0);
        formatter.p = "";
        formatter.q.setLength(0);
        formatter.e = true;
        formatter.f = false;
        formatter.g = false;
        formatter.h = false;
        formatter.r.clear();
        formatter.o = false;
        // Restores the default-country metadata if an earlier run switched to another region's
        // metadata.
        if (!formatter.l.equals(formatter.k)) {
            formatter.l = formatter.f(formatter.j);
        }
        String str = "";
        // Each character is fed in order, as if typed, so the result matches live as-you-type
        // formatting.
        for (int i = 0; i < text.a.length(); i++) {
            char charAt = text.a.charAt(i);
            StringBuilder accrued = formatter.c;
            accrued.append(charAt);
            boolean digit = Character.isDigit(charAt);
            StringBuilder digits = formatter.d;
            StringBuilder nationalDigits = formatter.q;
            // A non-digit stops formatting, except a plus sign as the very first character; after
            // that, the raw text is shown unchanged.
            if (!digit && (accrued.length() != 1 || !PhoneNumberUtil.p.matcher(Character.toString(charAt)).matches())) {
                formatter.e = false;
                formatter.f = true;
            } else if (charAt == '+') {
                digits.append(charAt);
            } else {
                // Normalises any Unicode digit to its ASCII form, so full-width digits format the
                // same as 0 to 9.
                charAt = Character.forDigit(Character.digit(charAt, 10), 10);
                digits.append(charAt);
                nationalDigits.append(charAt);
            }
            boolean formatting = formatter.e;
            StringBuilder prefix = formatter.n;
            if (!formatting) {
                if (formatter.f) {
                    str = accrued.toString();
                } else {
                    // With formatting off, an international prefix or national prefix found here
                    // lets formatting turn back on for the rest of the input.
                    if (formatter.d()) {
                        if (formatter.c()) {
                            formatter.e = true;
                            formatter.h = false;
                            formatter.r.clear();
                            formatter.m = 0;
                            formatter.a.setLength(0);
                            formatter.b = "";
                            str = formatter.b();
                            continue;
                        }
                    } else {
                        if (formatter.p.length() > 0) {
                            nationalDigits.insert(0, formatter.p);
                            prefix.setLength(prefix.lastIndexOf(formatter.p));
                        }
                        if (!formatter.p.equals(formatter.k())) {
                            prefix.append(' ');
                            formatter.e = true;
                            formatter.h = false;
                            formatter.r.clear();
                            formatter.m = 0;
                            formatter.a.setLength(0);
                            formatter.b = "";
                            str = formatter.b();
                            continue;
                        }
                    }
                    str = accrued.toString();
                }
            } else {
                int length = digits.length();
                // Until three digits are entered the raw text is shown, since too few digits are
                // present to pick a format.
                if (length != 0 && length != 1 && length != 2) {
                    // At exactly three digits the country calling code or national prefix is
                    // settled before any pattern is applied.
                    if (length == 3) {
                        if (!formatter.d()) {
                            formatter.p = formatter.k();
                            str = formatter.b();
                            continue;
                        }
                        formatter.h = true;
                    }
                    // While h is set, digits are appended unformatted after the prefix until a
                    // country code can be pulled out.
                    if (formatter.h) {
                        if (formatter.c()) {
                            formatter.h = false;
                        }
                        str = prefix + nationalDigits.toString();
                    } else if (formatter.r.size() > 0) {
                        String formattedDigit = formatter.h(charAt);
                        str = formatter.e();
                        // An empty result means the current pattern failed, so the patterns are
                        // re-filtered against all national digits so far.
                        if (str.length() <= 0) {
                            formatter.j(nationalDigits.toString());
                            if (formatter.i()) {
                                str = formatter.g();
                            } else if (formatter.e) {
                                str = formatter.a(formattedDigit);
                            } else {
                                str = accrued.toString();
                            }
                        }
                    } else {
                        str = formatter.b();
                    }
                } else {
                    str = accrued.toString();
                }
            }
        }
        // The offset mapping is built from the final formatted string, so cursor positions track
        // the inserted separators.
        return new l0_2(new androidx.compose.ui.text.a_2(str, null, 6), new PhoneNumberOffsetMapping(str));
    }
}
