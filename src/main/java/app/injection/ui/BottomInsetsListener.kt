package app.injection.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class BottomInsetsListener(private val view: View) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Holds all four system bar insets, status and navigation bars combined.
        val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Pads the bottom by the bottom system bar inset and pulls the view down by the same amount.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            bottomInsets.bottom
        )

        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // A negative margin extends the view under the bottom bar. For example, a 48px inset
            // gives a bottomMargin of -48.
            bottomMargin = -bottomInsets.bottom
            view.layoutParams = this
        }

        // CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
