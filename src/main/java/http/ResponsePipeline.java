/*
 * Defines a response pipeline whose five phases are passed to the base class in the order Before,
 * State, Monitoring, Engine, Receive, and reports the constructor's developer-mode flag.
 */
package http;

import app.phase.PhaseLabel;
import app.phase.PhasePipeline;

public final class ResponsePipeline extends PhasePipeline<Object, io.ktor.client.request.a_2> {
    /**
     * These labels are separate objects from the RequestPipeline ones, even where the names match,
     * such as Before and State.
     */
    public static final PhaseLabel BEFORE = new PhaseLabel("Before", 0);
    public static final PhaseLabel STATE = new PhaseLabel("State", 0);
    public static final PhaseLabel MONITORING = new PhaseLabel("Monitoring", 0);
    public static final PhaseLabel ENGINE = new PhaseLabel("Engine", 0);
    public static final PhaseLabel RECEIVE = new PhaseLabel("Receive", 0);
    public final boolean developerMode;

    public ResponsePipeline(boolean z) {
        super(new PhaseLabel[]{BEFORE, STATE, MONITORING, ENGINE, RECEIVE});
        this.developerMode = z;
    }

    @Override
    public final boolean isDeveloperMode() {
        return this.developerMode;
    }
}
