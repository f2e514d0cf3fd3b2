/*
 * Records one numeric onboarding answer as OnboardingData: an amount, the unit type it measures
 * and whether the user sees metric. It is immutable and compares, hashes and prints by all three
 * fields.
 */
package app.onboarding;


import com.quanebex.userapp.shared.components.PickerPayload;

import app.onboarding.model.OnboardingData;

public final class HealthNumberSelection implements OnboardingData {

    public final double valueInMetric;
    public final boolean isMetric;
    public final PickerPayload.UnitType unitType;

    public HealthNumberSelection(
            double valueInMetric,      // Value in "metric" units
            PickerPayload.UnitType unitType,
            boolean isMetric
    ) {
        this.valueInMetric = valueInMetric;
        this.isMetric = isMetric;
        this.unitType = unitType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HealthNumberSelection)) return false;
        HealthNumberSelection that = (HealthNumberSelection) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which == would
        // not.
        if (Double.compare(valueInMetric, that.valueInMetric) != 0) return false;
        if (isMetric != that.isMetric) return false;
        return unitType == that.unitType;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(valueInMetric) * 31;
        result = (result + Boolean.hashCode(isMetric)) * 31;
        // Needs a non-null unitType; for example, value 0.0 with isMetric true gives
        // (0*31+1231)*31 = 38161 before unitType's hash is added.
        return unitType.hashCode() + result;
    }

    @Override
    public String toString() {
        return "HealthNumberSelection(valueInMetric=" + valueInMetric + ", isMetric=" + isMetric + ", unitType=" + unitType + ")";
    }
}
