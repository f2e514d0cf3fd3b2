// Stand-in for com.futuremind.recyclerfastscroll:fastscroll's FastScroller (no registry serves it).
package com.futuremind.recyclerviewfastscroll

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The scroller view; the app only holds it, so it adds nothing to a plain layout. */
class FastScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
