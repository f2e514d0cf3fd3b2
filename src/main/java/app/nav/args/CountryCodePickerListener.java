/*
 * On each country change the picker reports, reads its currently selected country code at that
 * moment and passes it to the stored Kotlin function.
 */
package app.nav.args;

import com.hbb20.CountryCodePicker;

public final class CountryCodePickerListener implements CountryCodePicker.OnCountryChangeListener {
    public CountryCodePickerListener(kotlin.jvm.functions.Function1 function1, CountryCodePicker countryCodePicker) {
        this.callback = function1;
        this.picker = countryCodePicker;
    }

    public final kotlin.jvm.functions.Function1 callback;
    public final CountryCodePicker picker;

    @Override
    public final void onCountrySelected() {
        this.callback.invoke(this.picker.getSelectedCountryCode());
    }
}
