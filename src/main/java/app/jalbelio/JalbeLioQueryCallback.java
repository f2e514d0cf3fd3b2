package app.jalbelio;

import app.events.EventConverterBase;

import com.vi.datasdk.model.JalbeLioEventType;
import com.vi.datasdk.model.JalbeLioQueryInstruction;

import gl.g_2;

import gx.p_2;

/**
 * Success callback for a JalbeLio query. It converts the raw result for the instruction's event type
 * and passes it on to the listener.
 */
public final class JalbeLioQueryCallback implements g_2 {

    public final EventConverterBase repository;

    public final JalbeLioQueryInstruction instruction;

    public final p_2 listener;

    public JalbeLioQueryCallback(EventConverterBase repository, JalbeLioQueryInstruction instruction, p_2 listener) {
        this.repository = repository;
        this.instruction = instruction;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        JalbeLioQueryInstruction queryInstruction = this.instruction;
        JalbeLioEventType jalbeLioEventType = queryInstruction.eventType;
        // The listener receives the original instruction along with the converted result, so it
        // can match the result to its query.
        listener.invoke(queryInstruction, this.repository.convert(jalbeLioEventType, result));
    }
}
