package app.jalbelio;

import com.google.android.gms.tasks.OnSuccessListener;

import converter.EventConverterBase;

import com.vi.datasdk.model.JalbeLioEventType;
import com.vi.datasdk.model.JalbeLioQueryInstruction;

import kotlin.jvm.functions.Function2;

/**
 * Success callback for a JalbeLio query. It converts the raw result for the instruction's event type
 * and passes it on to the listener.
 */
public final class JalbeLioQueryCallback implements OnSuccessListener<Object> {

    public final EventConverterBase repository;

    public final JalbeLioQueryInstruction instruction;

    public final Function2 listener;

    public JalbeLioQueryCallback(EventConverterBase repository, JalbeLioQueryInstruction instruction, Function2 listener) {
        this.repository = repository;
        this.instruction = instruction;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        JalbeLioQueryInstruction queryInstruction = this.instruction;
        JalbeLioEventType jalbeLioEventType = queryInstruction.getEventType();
        // The listener receives the original instruction along with the converted result, so it
        // can match the result to its query.
        listener.invoke(queryInstruction, this.repository.convert(jalbeLioEventType, result));
    }
}
