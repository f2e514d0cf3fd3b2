/*
 * Formats raw input as a phone number for display with libphonenumber's as-you-type formatter for
 * the given region, paired with an offset mapping built on the formatted string.
 */
package app.nav.args;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Collections;

public final class PhoneNumberTextTransformation implements VisualTransformation {
    public final AsYouTypeFormatter formatter;

    public PhoneNumberTextTransformation(String countryCode) {
        this.formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode);
    }

    @Override
    public final TransformedText filter(AnnotatedString text) {
        // Reset the formatter so the whole input is formatted from scratch.
        formatter.clear();
        String str = "";
        for (int i = 0; i < text.getText().length(); i++) {
            // Each inputDigit call returns the full formatted text so far, so only the last is
            // kept; empty input yields an empty string.
            str = formatter.inputDigit(text.getText().charAt(i));
        }
        return new TransformedText(new AnnotatedString(str, Collections.emptyList(), Collections.emptyList()), new PhoneNumberOffsetMapping(str));
    }
}
