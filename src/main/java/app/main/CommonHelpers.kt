/*
 * Gathers helpers used across the app: packing two 32-bit values, or a float plus a type tag, into
 * one Long; clamping numbers; measuring text bounds across metric-affecting spans; finding a
 * view-tree ViewModel owner through view tags; caching Room coroutine dispatchers; navigating to
 * the home route; and copying collections into arrays. All helpers sit in the companion object.
 * The only state they keep is the mutable instance field and the dispatchers cached in each
 * database's backingFieldMap. The class itself serves as a task continuation that only logs
 * failures.
 */
package app.main

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.room.RoomDatabase
import coil.decode.ImageSource
import com.mivelio.wory.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import okio.BufferedSource

/**
 * Common helper functions.
 */
class CommonHelpers : Continuation<Any?, Any?> {

    companion object {
        /**
         * Nullable holder for a shared instance; no helper in this companion reads or writes it.
         */
        var instance: CommonHelpers? = null

        /**
         * Builds a resource font entry in normal style with the blocking strategy, so the font is
         * loaded synchronously rather than swapped in later.
         */
        fun createWeightSpec(index: Int, weight: FontWeight): Font = Font(
            index,
            weight,
            FontStyle.Normal,
            FontLoadingStrategy.Blocking
        )

        // Packs the first value into the high and the second into the low 32 bits.
        fun packSizeValues(high: Int, low: Int): Long {
            // Masking stops a negative low value from sign-extending over the high half. For
            // example, high 2 and low -1 give 0x2FFFFFFFF.
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        /**
         * Returns a new mutex that starts unlocked.
         */
        fun createEmptyState(): Mutex = Mutex(false)

        /**
         * Uses the same layout as packSizeValues but rejects negative values. A start greater than
         * end is still accepted, and coerceTextRange reads this layout back.
         */
        fun packTextRange(start: Int, end: Int): Long {
            require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
            require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
            return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
        }

        @Composable
        fun switchColors(
            checkedThumbColor: Color = MaterialTheme.colors.secondaryVariant,
            checkedTrackColor: Color = checkedThumbColor,
            checkedTrackAlpha: Float = 0.54f,
            uncheckedThumbColor: Color = MaterialTheme.colors.surface,
            uncheckedTrackColor: Color = MaterialTheme.colors.onSurface,
            uncheckedTrackAlpha: Float = 0.38f,
            disabledCheckedThumbColor: Color = checkedThumbColor
                .copy(alpha = ContentAlpha.disabled)
                .compositeOver(MaterialTheme.colors.surface),
            disabledCheckedTrackColor: Color = checkedTrackColor
                .copy(alpha = ContentAlpha.disabled)
                .compositeOver(MaterialTheme.colors.surface),
            disabledUncheckedThumbColor: Color = uncheckedThumbColor
                .copy(alpha = ContentAlpha.disabled)
                .compositeOver(MaterialTheme.colors.surface),
            disabledUncheckedTrackColor: Color = uncheckedTrackColor
                .copy(alpha = ContentAlpha.disabled)
                .compositeOver(MaterialTheme.colors.surface),
        ): SwitchColors = SwitchDefaults.colors(
            checkedThumbColor,
            checkedTrackColor,
            checkedTrackAlpha,
            uncheckedThumbColor,
            uncheckedTrackColor,
            uncheckedTrackAlpha,
            disabledCheckedThumbColor,
            disabledCheckedTrackColor,
            disabledUncheckedThumbColor,
            disabledUncheckedTrackColor
        )

        /**
         * Returns min below the range and max above it, checking min first. If min exceeds max,
         * clampFloat(5, 10, 0) gives 10. NaN fails both comparisons and comes back unchanged.
         */
        fun clampFloat(value: Float, min: Float, max: Float): Float = when {
            value < min -> min
            value > max -> max
            else -> value
        }

        /**
         * Integer twin of clampFloat with the same order of checks.
         */
        fun clampInt(value: Int, min: Int, max: Int): Int = when {
            value < min -> min
            value > max -> max
            else -> value
        }

        /**
         * Unpacks start from the high half and end from the low half, then clamps each into
         * 0..maxLength. For example, (3, 12) with maxLength 10 becomes (3, 10). An unchanged range
         * is returned as the same Long. A negative maxLength makes coerceIn throw.
         */
        fun coerceTextRange(range: Long, maxLength: Int): Long {
            val start = (range shr 32).toInt()
            val end = (range and 0xffffffffL).toInt()
            val coercedStart = start.coerceIn(0, maxLength)
            val coercedEnd = end.coerceIn(0, maxLength)
            return if (coercedStart != start || coercedEnd != end) {
                packTextRange(coercedStart, coercedEnd)
            } else {
                range
            }
        }

        /**
         * Creates the context's cache directory if needed and ignores the mkdirs result before
         * wrapping the source.
         */
        fun createDiskCache(source: BufferedSource, context: Context, factory: ImageSource.Metadata?): ImageSource {
            val cacheDir = context.cacheDir
            cacheDir.mkdirs()
            return ImageSource(source, context, factory)
        }

        /**
         * Walks from the view up through its parents and returns the first value stored under the
         * view-tree owner tag. A parent that is not a View makes the next step find no tag and
         * then no parent, so the walk ends with null. A tag holding another type makes the cast
         * throw.
         */
        fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? {
            var current: View? = view
            while (true) {
                val result = current?.getTag(R.id.view_tree_view_model_store_owner)
                if (result != null) return result as ViewModelStoreOwner
                val parent = current?.parent
                current = parent as? View
                if (parent == null) return null
            }
        }

        /**
         * The span path runs only when a metric-affecting span begins or ends inside the range.
         * The nextSpanTransition check from start - 1 returns end when none does, and then a
         * single getTextBounds call measures the whole range.
         */
        fun measureTextBounds(paint: TextPaint, text: CharSequence, start: Int, end: Int): Rect {
            if (text is Spanned &&
                text.nextSpanTransition(start - 1, end, MetricAffectingSpan::class.java) != end) {
                // Bounds start at all zeros, so left stays 0, right becomes the summed run widths,
                // and top and bottom always include the baseline.
                val bounds = Rect()
                val tempRect = Rect()
                val tempPaint = TextPaint()

                var index = start
                while (index < end) {
                    val nextTransition = text.nextSpanTransition(index, end, MetricAffectingSpan::class.java)
                    val spans = text.getSpans(index, nextTransition, MetricAffectingSpan::class.java)

                    // Resets to the caller's paint for every run, so one run's span changes never
                    // leak into the next.
                    tempPaint.set(paint)

                    spans.forEach { span ->
                        val spanStart = text.getSpanStart(span)
                        val spanEnd = text.getSpanEnd(span)
                        // Zero-length spans are skipped and do not change the measuring paint.
                        if (spanStart != spanEnd) {
                            span.updateMeasureState(tempPaint)
                        }
                    }

                    // From Android Q the CharSequence overload is used directly; older versions
                    // convert the whole text to a String for each run.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        tempPaint.getTextBounds(text, index, nextTransition, tempRect)
                    } else {
                        tempPaint.getTextBounds(text.toString(), index, nextTransition, tempRect)
                    }

                    // Runs are laid end to end by width, while the vertical extent is the union of
                    // all runs.
                    bounds.right += tempRect.width()
                    bounds.top = minOf(bounds.top, tempRect.top)
                    bounds.bottom = maxOf(bounds.bottom, tempRect.bottom)

                    index = nextTransition
                }
                return bounds
            }

            val bounds = Rect()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                paint.getTextBounds(text, start, end, bounds)
            } else {
                paint.getTextBounds(text.toString(), start, end, bounds)
            }
            return bounds
        }

        /**
         * Throws IllegalStateException naming the ID when AppCompatResources returns null.
         */
        fun getDrawableOrThrow(context: Context, resId: Int): Drawable =
            AppCompatResources.getDrawable(context, resId)
                ?: error("Invalid resource ID: $resId")

        /**
         * Creates a dispatcher over the query executor on first use and stores it under
         * "QueryDispatcher", so later calls for the same database reuse it.
         */
        fun getQueryDispatcher(database: RoomDatabase): CoroutineDispatcher {
            val backingFieldMap = database.backingFieldMap
            var result = backingFieldMap["QueryDispatcher"]
            if (result == null) {
                result = database.queryExecutor.asCoroutineDispatcher()
                backingFieldMap["QueryDispatcher"] = result
            }
            return result as CoroutineDispatcher
        }

        /**
         * Same lazy caching as getQueryDispatcher, but over the transaction executor and under its
         * own key.
         */
        fun getTransactionDispatcher(database: RoomDatabase): CoroutineDispatcher {
            val backingFieldMap = database.backingFieldMap
            var result = backingFieldMap["TransactionDispatcher"]
            if (result == null) {
                result = database.transactionExecutor.asCoroutineDispatcher()
                backingFieldMap["TransactionDispatcher"] = result
            }
            return result as CoroutineDispatcher
        }

        fun navigateHomeUpTo(navController: NavController, upTo: String) {
            // Pops the back stack up to and including the upTo route. State is neither saved nor
            // restored.
            navController.navigate("home") {
                // Single-top stops a second home entry from being stacked if home is already on
                // top.
                launchSingleTop = true
                popUpTo(upTo) { inclusive = true }
            }
        }

        /**
         * Goes home and drops the "welcome" route and everything above it.
         */
        fun navigateToWelcome(navController: NavController) = navigateHomeUpTo(navController, "welcome")

        // Combines the unit type in the high bits with the float bits in the low 32 bits.
        fun packWithFloat(unitType: Long, value: Float): Long {
            // Keeps the raw float bits in the low 32 bits without sign extension. The unitType is
            // ORed in unchanged, so it must use only the high bits.
            val floatIntBits = java.lang.Float.floatToIntBits(value).toLong() and 4294967295L
            return unitType or floatIntBits
        }

        /**
         * 4294967296 is 1 shl 32, so the result has bit 32 set. Narrowing to float can lose
         * precision.
         */
        fun packDoubleAsFloat(d: Double): Long = packWithFloat(4294967296L, d.toFloat())

        /**
         * Int-to-float loses precision above 2^24; for example, 16777217 becomes 16777216.
         */
        fun packIntAsFloat(i: Int): Long = packWithFloat(4294967296L, i.toFloat())

        /**
         * True when bits 32 to 39 are all zero. Values from packDoubleAsFloat or packIntAsFloat
         * set bit 32, so they are never unspecified.
         */
        fun isUnspecified(value: Long): Boolean = (value and 0xFF00000000L) == 0L

        fun setViewModelStoreOwner(view: View, owner: ViewModelStoreOwner?) {
            // Stores the owner, or clears it with null, under the tag that findViewModelStoreOwner
            // reads.
            view.setTag(R.id.view_tree_view_model_store_owner, owner)
        }

        /**
         * Shared zero-length array; every empty result from toObjectArray is this same instance.
         */
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        /**
         * Copies by iterating instead of trusting size. The array starts at the reported size,
         * grows if the iterator yields more and is trimmed if it yields fewer; for example, size 4
         * with 2 elements returns copyOf(2).
         */
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) return EMPTY_ARRAY
            val iterator = collection.iterator()
            // A nonzero size with an empty iterator still yields the shared empty array.
            if (!iterator.hasNext()) return EMPTY_ARRAY
            var result = arrayOfNulls<Any>(size)
            var len = 0
            while (true) {
                len++
                result[len - 1] = iterator.next()
                if (len >= result.size) {
                    if (!iterator.hasNext()) return result
                    // Grow by half, capped just below Int.MAX_VALUE.
                    var newSize = (len * 3 + 1) ushr 1
                    if (newSize <= len) {
                        if (len >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    return result.copyOf(len)
                }
            }
        }

        /**
         * Fills the caller's array when the collection fits and otherwise allocates one of the
         * same component type. Like Collection.toArray, it writes a null just after the last
         * element when the caller's array has room to spare.
         */
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            // An empty collection writes null into slot 0 of a non-empty array and returns that
            // array.
            if (size == 0) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            } else {
                var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(
                    array.javaClass.componentType,
                    size
                ) as Array<Any?>
                var len = 0
                while (true) {
                    len++
                    result[len - 1] = iterator.next()
                    if (len >= result.size) {
                        if (!iterator.hasNext()) return result
                        // Grow by half, capped just below Int.MAX_VALUE.
                        var newSize = (len * 3 + 1) ushr 1
                        if (newSize <= len) {
                            if (len >= 2147483645) throw OutOfMemoryError()
                            newSize = 2147483645
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // With the caller's array, slot len is nulled as an end marker. A grown or
                        // newly allocated array is instead trimmed to exactly len.
                        if (result === array) {
                            array[len] = null
                            return array
                        } else {
                            return result.copyOf(
                                len
                            )
                        }
                    }
                }
            }
        }

        /**
         * Returns the ViewModel's own scope, which is cancelled when the ViewModel is cleared.
         */
        fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
    }

    /**
     * Logs the task's exception when it failed. Null is returned in every case, so the
     * continuation passes no value on.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }
}
