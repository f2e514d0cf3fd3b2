/*
 * Adapts a NumberPicker to a Kotlin callback that takes a boolean: each value change sends true
 * only when the new value is 1, so 0, 2 or -1 all send false.
 */
package app.onboarding;

import android.widget.NumberPicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanPickerListener implements NumberPicker.OnValueChangeListener {
    public final Function1<Boolean, Unit> callback;

    public BooleanPickerListener(Function1<Boolean, Unit> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.callback.invoke(newVal == 1);
    }
}
