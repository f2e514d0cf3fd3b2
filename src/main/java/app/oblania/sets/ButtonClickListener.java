/*
 * Routes a click to one of two actions picked by the type code fixed at construction: type 0 runs
 * a FooterViewHolder's quit callback, and every other value empties a ClearableInput's text and
 * notifies it. Both branches wrap their work in the Callback enter and exit hooks.
 */
package app.oblania.sets;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.dynatrace.android.callback.Callback;

public final class ButtonClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        // The cast in each branch throws ClassCastException if the target does not match the type
        // code.
        switch (type) {
            case 0:
                FooterViewHolder footerViewHolder = (FooterViewHolder) target;
                Callback.onClick_ENTER(view);
                try {
                    footerViewHolder.onQuitClick.invoke();
                    return;
                } finally {
                    Callback.onClick_EXIT();
                }
            default:
                mm.ClearableInput input = (mm.ClearableInput) target;
                Callback.onClick_ENTER(view);
                try {
                    EditText editText = input.editText;
                    // Without an EditText, neither the clear nor onTextCleared runs.
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        input.onTextCleared();
                    }
                    return;
                } finally {
                    Callback.onClick_EXIT();
                }
        }
    }

    public ButtonClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
