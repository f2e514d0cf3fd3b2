/*
 * Holds shared formatting values: a list with the US three-letter ISO country code, a one-decimal
 * number format, and a conversion to pounds.
 */
package me;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class FormatUtils {

    public static final List<String> usCountryCodes = Arrays.asList(Locale.US.getISO3Country());
    public static final DecimalFormat oneDecimalFormat;

    static {
        new DecimalFormat("###,###,##0.#");
        // English symbols force a dot separator, and "0.#" drops a zero decimal, so 3.0 prints as
        // "3" and 2.46 as "2.5".
        oneDecimalFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    public static float convertToPounds(float value, boolean isPoundUnit) {
        // Non-pound values are treated as kilograms, so 10 becomes about 22.05.
        return isPoundUnit ? value : (float) (value * 2.20462);
    }
}
