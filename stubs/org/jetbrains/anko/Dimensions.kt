// Stand-in for anko (org.jetbrains.anko) dip(): dp to whole pixels.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
