/*
 * Hands each new NumberPicker value to the stored callback unchanged, as an Integer; oldVal and
 * the picker are ignored, so the callback sees only the latest selection.
 */
package app.onboarding;

import android.widget.NumberPicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements <code>OnValueChangeListener</code> from Android's SDK.
 */
public final class SecondIntPickerListener implements NumberPicker.OnValueChangeListener {
    public final Function1<Integer, Unit> callback;

    public SecondIntPickerListener(Function1<Integer, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.callback.invoke(newVal);
    }
}
