/*
 * Holds four fitness answers as an immutable value, all null when built with the no-argument
 * constructor. Equality, hashing and the text form each cover exactly these four fields.
 */
package app.onboarding;

import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel;
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel;
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience;
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel;

public final class FitnessProfileState {
    public final GeneralFitnessLevel generalFitnessLevel;
    public final StrengthLevel strengthLevel;
    public final StrengthExperience strengthExperience;
    public final CardioLevel cardioLevel;

    /**
     * Every field starts null; equals and hashCode treat null as an ordinary value.
     */
    public FitnessProfileState() {
        this(null, null, null, null);
    }

    public FitnessProfileState(GeneralFitnessLevel generalFitnessLevel, StrengthLevel strengthLevel, StrengthExperience strengthExperience, CardioLevel cardioLevel) {
        this.generalFitnessLevel = generalFitnessLevel;
        this.strengthLevel = strengthLevel;
        this.strengthExperience = strengthExperience;
        this.cardioLevel = cardioLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FitnessProfileState)) return false;
        FitnessProfileState other = (FitnessProfileState) obj;
        // Fields are compared by reference with ==, not equals(), so two states match only when
        // each field holds the same instance or both are null.
        if (this.generalFitnessLevel != other.generalFitnessLevel) return false;
        if (this.strengthLevel != other.strengthLevel) return false;
        if (this.strengthExperience != other.strengthExperience) return false;
        return this.cardioLevel == other.cardioLevel;
    }

    @Override
    public int hashCode() {
        // Null fields add 0; for example, with only cardioLevel set to a value whose hash is h,
        // the result is ((0*31+0)*31+0)*31+h, which is h.
        int result = generalFitnessLevel == null ? 0 : generalFitnessLevel.hashCode();
        result = result * 31 + (strengthLevel == null ? 0 : strengthLevel.hashCode());
        result = result * 31 + (strengthExperience == null ? 0 : strengthExperience.hashCode());
        result = result * 31 + (cardioLevel == null ? 0 : cardioLevel.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints null for any unset field.
        return "FitnessProfileState(generalFitnessLevel=" + generalFitnessLevel + ", strengthLevel=" + strengthLevel + ", strengthExperience=" + strengthExperience + ", cardioLevel=" + cardioLevel + ")";
    }
}
