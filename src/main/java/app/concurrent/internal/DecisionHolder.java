/*
 * Holds the shared marker for "no decision yet", which ConsensusNode compares by identity.
 */
package app.concurrent.internal;

import app.phase.PhaseLabel;

public final class DecisionHolder {
    public static final PhaseLabel noDecision;
    static {
        noDecision = new PhaseLabel("NO_DECISION",1);
    }
}
