/*
 * Text view that installs HeadingAccessibilityDelegate on itself when built, so accessibility
 * queries go through that delegate. Only the XML-inflation constructor exists.
 */
package com.quanebex.userapp.modules.oblania.components

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import util.HeadingAccessibilityDelegate

class HeadingTextView : androidx.appcompat.widget.AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        ViewCompat.setAccessibilityDelegate(
            this,
            HeadingAccessibilityDelegate()
        )
    }
}
