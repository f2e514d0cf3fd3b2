/*
 * Adapts TextWatcher to a single Kotlin function that receives the whole current text as a String
 * on every change; the before and after hooks do nothing.
 */
package oblania.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

public final class TextChangedWatcher implements TextWatcher {
    public final Function1 callback;

    public TextChangedWatcher(Function1 function1) {
        this.callback = function1;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // String.valueOf turns the CharSequence into a String copy; a null sequence would arrive
        // as the text "null".
        this.callback.invoke(String.valueOf(charSequence));
    }
}
