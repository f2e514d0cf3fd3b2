// Stand-in for MPAndroidChart's Entry (no registry serves MPAndroidChart).
package com.github.mikephil.charting.data

/** One point of a data set. */
class Entry(val x: Float, val y: Float)
