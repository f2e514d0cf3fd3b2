package app.onboarding;

import android.widget.NumberPicker;

import app.functions.ValueHandler;

/**
 * Forwards each new picker value to the callback as an Integer; the old value is ignored.
 */
public final class ThirdIntPickerListener implements NumberPicker.OnValueChangeListener {
    public final ValueHandler callback;

    public ThirdIntPickerListener(ValueHandler callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Boxed, since ValueHandler takes an object.
        Integer value = newVal;
        this.callback.invoke(value);
    }
}
