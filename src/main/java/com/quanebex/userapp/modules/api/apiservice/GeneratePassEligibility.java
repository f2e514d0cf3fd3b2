/*
 * Immutable result saying whether a member may generate a pass, together with error messages
 * grouped under string keys.
 */
package com.quanebex.userapp.modules.api.apiservice;

import java.util.List;
import java.util.Map;

public final class GeneratePassEligibility {
    public static final int $stable = 8;

    private final boolean isMemberAllowedToGeneratePass;
    /**
     * Each key maps to a list of error strings; the map is stored as given, so it can be null or
     * empty.
     */
    private final Map<String, List<String>> errors;

    public GeneratePassEligibility(boolean isMemberAllowedToGeneratePass, Map<String, List<String>> errors) {
        this.isMemberAllowedToGeneratePass = isMemberAllowedToGeneratePass;
        this.errors = errors;
    }

    public final Map<String, List<String>> getErrors() {
        return this.errors;
    }

    public final boolean isMemberAllowedToGeneratePass() {
        return this.isMemberAllowedToGeneratePass;
    }
}
