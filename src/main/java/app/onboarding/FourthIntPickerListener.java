/*
 * Relays value changes from a NumberPicker to a callback that takes an Integer; only newVal is
 * passed on, while oldVal and the picker itself are dropped.
 */
package app.onboarding;

import android.widget.NumberPicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FourthIntPickerListener implements NumberPicker.OnValueChangeListener {
    public final Function1<Integer, Unit> callback;

    public FourthIntPickerListener(Function1<Integer, Unit> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.callback.invoke(newVal);
    }
}
