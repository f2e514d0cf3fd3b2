/*
 * Three-slot holder typed as Object, filled either from a layout and two text views or from an e_2
 * item, a list and a previous SectionHolder.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class SectionHolder {
    public final Object coming;
    public final Object going;
    public final Object pastBinding;

    public SectionHolder(LinearLayout linearLayout, TextView textView, TextView secondTextView) {
        this.coming = linearLayout;
        this.going = textView;
        this.pastBinding = secondTextView;
    }

    /**
     * pastBinding can point at another SectionHolder, so holders built this way form a chain back
     * to earlier ones.
     */
    public SectionHolder(wx.e_2 item, List list, SectionHolder pastBinding) {
        this.coming = item;
        this.going = list;
        this.pastBinding = pastBinding;
    }
}
