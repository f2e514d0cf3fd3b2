/*
 * Defines a request pipeline of five named phases, passed to the base class in the order Before,
 * State, Transform, Render, Send, plus a developer-mode flag reported through isDeveloperMode.
 */
package http;

import app.phase.PhaseLabel;
import app.phase.PhasePipeline;

public final class RequestPipeline extends PhasePipeline<Object, io.ktor.client.request.a_2> {
    /**
     * The labels are static, so every pipeline instance shares the same phase objects.
     */
    public static final PhaseLabel BEFORE = new PhaseLabel("Before", 0);
    public static final PhaseLabel STATE = new PhaseLabel("State", 0);
    public static final PhaseLabel TRANSFORM = new PhaseLabel("Transform", 0);
    public static final PhaseLabel RENDER = new PhaseLabel("Render", 0);
    public static final PhaseLabel SEND = new PhaseLabel("Send", 0);
    public final boolean developerMode;

    public RequestPipeline(boolean z) {
        super(new PhaseLabel[]{BEFORE, STATE, TRANSFORM, RENDER, SEND});
        this.developerMode = z;
    }

    @Override
    public final boolean isDeveloperMode() {
        return this.developerMode;
    }
}
