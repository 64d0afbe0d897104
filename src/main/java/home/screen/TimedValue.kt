package home.screen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** A result handed to another screen with the time it was given; a zero time marks it handled. */
@Parcelize
data class TimedValue<T>(val value: @RawValue T, val timestamp: Long) : Parcelable
