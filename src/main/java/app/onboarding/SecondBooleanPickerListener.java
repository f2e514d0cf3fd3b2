package app.onboarding;

import android.widget.NumberPicker;

import app.functions.ValueHandler;

/**
 * Same mapping as BooleanPickerListener: 1 gives true, anything else false.
 */
public final class SecondBooleanPickerListener implements NumberPicker.OnValueChangeListener {
    public final ValueHandler callback;

    public SecondBooleanPickerListener(ValueHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only 1 means true; 0 and any other value mean false.
        Boolean value = newVal == 1;
        this.callback.invoke(value);
    }
}
