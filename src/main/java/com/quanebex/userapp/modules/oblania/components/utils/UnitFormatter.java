package com.quanebex.userapp.modules.oblania.components.utils;

import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import units.UnitPreferences;

/**
 * Wraps the UnitPreferences for the workout player. Its shared static number format is built once
 * per class load.
 */
public final class UnitFormatter {

    /**
     * English symbols always give a '.' decimal separator, whatever the device locale. The "0.#"
     * pattern keeps at most one fraction digit and drops a trailing zero, so 2.0 gives "2" and
     * 2.54 gives "2.5".
     */
    public static final DecimalFormat singleDecimalFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    public UnitPreferences resourceProvider;

    static {
        // Only the English single-decimal format is kept; the others are built and dropped.
        DecimalFormat wholeNumberFormat = new DecimalFormat("###,###,###");
        DecimalFormat decimalWithSpacesFormat = new DecimalFormat("###,###,##0.#");
        DecimalFormat doubleDecimalFormat = new DecimalFormat("###,###,##0.##");
        new DecimalFormat("#");
        new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        wholeNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
        decimalWithSpacesFormat.setRoundingMode(RoundingMode.HALF_UP);
        doubleDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public enum UnitLength {
        SHORT, MEDIUM, LONG, NO_UNITS
    }

    /**
     * Each call returns a new instance that holds only the given provider.
     */
    public static UnitFormatter create(MeasureUnitsType units, UnitPreferences resourceProvider) {
       UnitFormatter formatter = new UnitFormatter();
       formatter.resourceProvider = resourceProvider;
       return formatter;
    }

}
