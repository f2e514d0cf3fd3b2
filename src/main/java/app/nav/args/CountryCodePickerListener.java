package app.nav.args;

import com.hbb20.CountryCodePicker;

/**
 * Passes the picker's newly selected country code to the callback.
 */
public final class CountryCodePickerListener implements CountryCodePicker.g_2 {
    public CountryCodePickerListener(gx.l_2 function1, CountryCodePicker countryCodePicker) {
        this.callback = function1;
        this.picker = countryCodePicker;
    }

    public final gx.l_2 callback;
    public final CountryCodePicker picker;

    @Override
    public final void a() {
        // The code is read from the picker when the event fires, so the callback always gets the
        // current selection.
        this.callback.invoke(this.picker.getSelectedCountryCode());
    }
}
