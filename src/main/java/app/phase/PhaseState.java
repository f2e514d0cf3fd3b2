/*
 * Models three phase states as subclasses: an IdlePhase with a shared static instance, a
 * FinishedPhase, and an ActivePhase whose label is read from PhaseDefaults.activeLabel each time
 * one is constructed.
 */
package app.phase;

import app.phaseconfig.PhaseDefaults;

public abstract class PhaseState {
    public static final class IdlePhase extends PhaseState {
        public static final IdlePhase instance = new IdlePhase();
    }

    public static final class FinishedPhase extends PhaseState {
    }

    public static final class ActivePhase extends PhaseState {
        public final PhaseLabel phase;

        public ActivePhase() {
            PhaseLabel initialLabel = PhaseDefaults.activeLabel;
            this.phase = initialLabel;
        }
    }
}
