package app.util

import android.content.Context

/** The text of the asset at [path]. */
fun Context.readAsset(path: String): String = assets.open(path).bufferedReader().use { it.readText() }
