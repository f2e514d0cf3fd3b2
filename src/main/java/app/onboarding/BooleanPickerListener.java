package app.onboarding;

import android.widget.NumberPicker;

import app.functions.ValueHandler;

/**
 * Treats a picker with values 0 and 1 as a yes/no choice.
 */
public final class BooleanPickerListener implements NumberPicker.OnValueChangeListener {
    public final ValueHandler callback;

    public BooleanPickerListener(ValueHandler callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only 1 means true; 0 and any other value mean false.
        Boolean value = newVal == 1;
        this.callback.invoke(value);
    }
}
