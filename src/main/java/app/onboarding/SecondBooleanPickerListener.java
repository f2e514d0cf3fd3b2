/*
 * Turns a NumberPicker's value change into a boolean for the callback: a new value of 1 sends
 * true, and any other value sends false.
 */
package app.onboarding;

import android.widget.NumberPicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SecondBooleanPickerListener implements NumberPicker.OnValueChangeListener {
    public final Function1<Boolean, Unit> callback;

    public SecondBooleanPickerListener(Function1<Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.callback.invoke(newVal == 1);
    }
}
