package com.quanebex.userapp.modules.api.apiservice;

import java.util.List;

public final class GeneratePassEligibility {
    public static final int $stable = 8;

    /**
     * True when the member may generate a pass; errors carries the validation errors that came
     * with the decision.
     */
    private final boolean isMemberAllowedToGeneratePass;
    private final List<ValidationError> errors;

    public GeneratePassEligibility(boolean isMemberAllowedToGeneratePass, List<ValidationError> errors) {
        this.isMemberAllowedToGeneratePass = isMemberAllowedToGeneratePass;
        this.errors = errors;
    }

    public final List<ValidationError> getErrors() {
        return this.errors;
    }

    public final boolean isMemberAllowedToGeneratePass() {
        return this.isMemberAllowedToGeneratePass;
    }
}
