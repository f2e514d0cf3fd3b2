// Stand-in for MPAndroidChart's LineData (no registry serves MPAndroidChart).
package com.github.mikephil.charting.data

/** The data sets one chart draws. */
class LineData(val dataSets: List<LineDataSet>)
