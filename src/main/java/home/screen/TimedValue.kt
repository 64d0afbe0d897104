package home.screen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A result one screen hands back to another through the saved state, with the time it was set. A
 * zero timestamp marks it as handled.
 */
@Parcelize
data class TimedValue<T : Parcelable?>(val value: T, val timestamp: Long) : Parcelable
