/*
 * Gathers top-level helpers: Compose `remember` wrappers for Lottie dynamic properties and a
 * saveable counter, and precondition checks that throw standard exceptions. Several checks pass
 * their exception through sanitizeStackTrace first, so that the Intrinsics class's own frames are
 * cut from the trace before it is thrown. The file also holds navigation extensions for animated
 * destinations and back-stack moves, small value utilities, and suspend helpers that wrap values
 * before emitting them to a MutableSharedFlow.
 */
package app.friends3

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import app.friends.model.FriendChatUiModel
import app.friends.model.FriendMoodUiModel
import app.friends.model.FriendTransform
import app.friends.model.FriendUiModel
import app.friends.model.Page
import app.paywall7.TimedAction
import app.paywall7.UnitValue
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.LottieDynamicProperty
import com.airbnb.lottie.model.KeyPath
import com.mivelio.domain.models.MoodColor
import com.mivelio.wory.R
import counter.Counter
import feature.FeatureFlag
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.AnimatedNavigator
import text.Formats
import kotlin.math.ceil
import kotlin.math.min

@Composable
fun rememberPropertyList(vararg properties: LottieDynamicProperty<*>): LottieDynamicProperties {
    // Keyed on the array's content hash, not its identity: a vararg call builds a new array on
    // every recomposition, so an identity key would rebuild the properties each time.
    return remember(properties.contentHashCode()) {
        LottieDynamicProperties(properties.toList())
    }
}

@Composable
fun <T> rememberPathValue(property: T, value: T, vararg keyPath: String): LottieDynamicProperty<T> {
    val keyPathObject = remember(keyPath) { KeyPath(*keyPath) }
    // Rebuilt only when the key path object, property or value changes.
    return remember(keyPathObject, property, value) {
        LottieDynamicProperty(property, keyPathObject, value)
    }
}

@Composable
fun rememberCounter(initialValue: Int = 0): Counter {
    // Counter.Saver lets the value survive configuration change and state restoration;
    // initialValue is used only when no saved state exists.
    return rememberSaveable(saver = Counter.Saver) {
        Counter(initialValue)
    }
}

/** Drops every frame up to and including the last one that belongs to [className]. */
fun sanitizeStackTrace(throwable: Throwable, className: String): Throwable {
    val stackTrace = throwable.stackTrace
    val size = stackTrace.size
    var lastIndex = -1
    // Scans the whole trace instead of stopping at the first match, so interleaved frames are
    // handled. With frames [A, I, I, B] and className I, lastIndex ends at 2 and only [B] is kept.
    for (index in 0 until size) {
        if (className == stackTrace[index].className) {
            lastIndex = index
        }
    }
    // With no match, lastIndex stays -1 and the range 0..size keeps every frame. The throwable is
    // changed in place and then returned.
    throwable.stackTrace = stackTrace.copyOfRange(lastIndex + 1, size)
    return throwable
}

fun throwUninitializedPropertyAccessException(propertyName: String) {
    val exception = UninitializedPropertyAccessException(
        "lateinit property $propertyName has not been initialized"
    )
    sanitizeStackTrace(exception, Intrinsics::class.java.name)
    throw exception
}

fun badPositionIndex(index: Int, size: Int, desc: String): String {
    // The negative-index check comes before the size check, so index -1 with size -2 yields a
    // message instead of throwing.
    if (index < 0) {
        return Formats.lenientFormat("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return Formats.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
}

/**
 * Accepts 0 <= index < size and returns the index. For size 3, index 3 fails with the "less than
 * size" message and index -1 fails with the "negative" message.
 */
fun checkElementIndex(index: Int, size: Int): Int {
    if (index >= 0 && index < size) {
        return index
    }
    val message: String
    if (index >= 0) {
        // A negative size is reported as an illegal argument, not as an index error.
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        message = Formats.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = Formats.lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkExpressionNotNull(value: Any?, expression: String) {
    if (value == null) {
        val exception = IllegalStateException("$expression must not be null")
        sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun checkNotNullValue(value: Any?) {
    if (value == null) {
        val exception = NullPointerException()
        sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun checkNotNullWithMessage(value: Any?, message: String) {
    if (value == null) {
        val exception = NullPointerException(message)
        sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun checkNotNullExpressionValue(value: Any?, expression: String) {
    if (value == null) {
        val exception = NullPointerException("$expression must not be null")
        sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun checkNotNullParameter(value: Any?, paramName: String) {
    if (value == null) {
        // The message names the calling method through createParameterIsNullMessage, which reads a
        // fixed stack depth, so this must be called directly from the checked method.
        val exception = NullPointerException(createParameterIsNullMessage(paramName))
        sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun checkParameterIsNotNull(value: Any?, paramName: String) {
    if (value == null) {
        // Same check as checkNotNullParameter, but it raises IllegalArgumentException instead of
        // NullPointerException.
        val exception = IllegalArgumentException(createParameterIsNullMessage(paramName))
        sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // Valid when 0 <= start <= end <= size. The message blames start if it lies outside 0..size,
    // else end if it lies outside, else their order. For example, start 2, end 1, size 5 gives the
    // end-before-start message.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    Formats.lenientFormat(
                        "end index (%s) must not be less than start index (%s)",
                        Integer.valueOf(end),
                        Integer.valueOf(start),
                    )
                } else {
                    badPositionIndex(end, size, "end index")
                }
            } else {
                badPositionIndex(start, size, "start index")
            }
        )
    }
}

fun NavGraphBuilder.animatedComposable(
    route: String,
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit,
) {
    // getNavigator requires an AnimatedNavigator to already be registered with this graph's
    // provider.
    val destination: NavDestination = AnimatedNavigator.Destination(
        provider.getNavigator(AnimatedNavigator::class.java),
        content,
    )
    // The route is set before addDestination so that the graph registers the destination under it.
    destination.route = route
    addDestination(destination)
}

fun createParameterIsNullMessage(paramName: String): String {
    // Frame 4 is the method whose parameter was checked.
    val element = Thread.currentThread().stackTrace[4]
    return "Parameter specified as non-null is null: method ${element.className}.${element.methodName}, parameter $paramName"
}

fun NavController.navigateToRoot() {
    // Clears the back stack through "home" inclusive before pushing "/", so back does not return
    // to home.
    navigate("/") {
        popUpTo("home") {
            inclusive = true
        }
    }
}

fun NavController.popBackToHome() {
    // Pops down to "home" but leaves it on top; the Boolean result is ignored.
    popBackStack("home", inclusive = false)
}

/**
 * A null self becomes the text "null"; for example, stringPlus(null, 1) gives "null1".
 */
fun stringPlus(self: String?, other: Any?): String = self + other

fun loadingStrategyName(value: Int): String = when (value) {
    0 -> "Blocking"
    1 -> "Optional"
    2 -> "Async"
    else -> "Invalid(value=$value)"
}

/**
 * Case-insensitive, so 'b' and 'B' both give 11 and 'F' gives 15; any other character throws.
 */
fun hexDigitValue(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}

fun areEqual(first: Any?, second: Any?): Boolean =
    if (first == null) second == null else first.equals(second)

fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

fun checkArgumentWithMessage(expression: Boolean, errorMessage: Any?) {
    if (!expression) {
        // A null errorMessage gives the message "null", because Kotlin's Any?.toString is
        // null-safe.
        throw IllegalArgumentException(errorMessage.toString())
    }
}

fun checkArgumentWithChar(expression: Boolean, template: String, arg: Char) {
    if (!expression) {
        throw IllegalArgumentException(Formats.lenientFormat(template, Character.valueOf(arg)))
    }
}

fun checkCondition(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

/**
 * Returns the reference typed as non-null, so the call can be used inline.
 */
fun <T> checkNotNullReference(reference: T?, errorMessage: Any?): T {
    if (reference == null) {
        throw NullPointerException(errorMessage.toString())
    }
    return reference
}

fun checkPositionIndex(index: Int, size: Int): Int {
    // A position may equal size, unlike an element index; for size 3, index 3 passes and index 4
    // throws.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
    }
    return index
}

/**
 * Returns only -1, 0 or 1, never the raw difference.
 */
fun compareInts(first: Int, second: Int): Int =
    if (first < second) -1 else if (first == second) 0 else 1

suspend fun <T> MutableSharedFlow<TimedAction<T>>.emitValue(value: T) {
    // Suspends like any MutableSharedFlow emit while subscribers' buffers are full.
    emit(TimedAction(value))
}

suspend fun MutableSharedFlow<UnitValue>.emitUnitValue() {
    emit(UnitValue())
}

/**
 * Throws IllegalStateException when the key is missing or its value is null or not a String.
 */
fun Bundle.requireString(key: String): String = checkNotNull(getString(key))
