/*
 * Gathers shared helpers for one app: converting between org.json values and plain maps and lists,
 * checking indexes and arguments, building view models, joining byte arrays, clearing directories,
 * wrapping draw lambdas into modifiers, and reading keyframed animation values from a token
 * reader. The class itself also acts as a value parser, an object constructor and a task
 * continuation, and the companion keeps two ready instances of it. The JSON helpers recurse into
 * each other: mapToJson and toJsonValue build JSON from the inside out, while jsonToMap and
 * fromJsonValue undo it. The animation readers all pass through KeyframeListParser and differ only
 * in scale, value parser and final flag. Nothing here shares mutable state with these paths.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.util

import android.app.DatePickerDialog
import android.text.TextUtils
import android.widget.DatePicker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import animatable.AnimatedColor
import animatable.AnimatedFloat
import animatable.AnimatedInteger
import animatable.AnimatedPoint
import app.main.TouchEventEmitter
import auth.FactorInfo
import auth.PhoneFactorInfo
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaac
import com.google.android.gms.internal.firebase_auth_api.zzaaj
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.internal.ObjectConstructor
import composition.AnimationComposition
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.time.LocalDate
import java.util.TreeMap
import json.JsonReadException
import json.JsonTokenReader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.internal.Symbol
import layout.LayoutContainer
import layout.LayoutWidget
import modifiers.BehindDrawModifier
import modifiers.CacheDrawModifier
import modifiers.ContentDrawModifier
import okio.FileSystem
import okio.Path
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import points.PointValueParser
import screen.DisplayScale
import solver.EquationSystem
import values.FloatValueParser
import viewmodel.ViewModelDefaults

class AppUtils() : JsonValueParser<Any>, ObjectConstructor<Any>, Continuation<Any?, Any?> {

    // Validates the action code response; the computed values are not kept
    constructor(response: zzaaj) : this() {
        // The calls to zzh, zzd and zzc here and on the next lines run for their checks only;
        // their results are dropped.
        if (response.zzh()) {
            response.zzd()
        } else {
            response.zzc()
        }
        response.zzc()
        // When zzi is false the constructor stops here, so no request type is mapped and no field
        // is checked.
        if (!response.zzi()) {
            return
        }
        val requestType: String = response.zze()
        // Maps the request type string to an interim code; an unmatched or unexpected string gives
        // -1.
        val requestCode = when (requestType) {
            "REVERT_SECOND_FACTOR_ADDITION" -> 5
            "PASSWORD_RESET" -> 0
            "VERIFY_EMAIL" -> 1
            "VERIFY_AND_CHANGE_EMAIL" -> 3
            "EMAIL_SIGNIN" -> 2
            "RECOVER_EMAIL" -> 4
            else -> -1
        }
        // Turns the interim code into the operation code. For example "EMAIL_SIGNIN" gives 2 and
        // then 4, and an unknown type gives -1 and then 3.
        val operation = when (requestCode) {
            0 -> 0
            1 -> 1
            2 -> 4
            3 -> 5
            4 -> 2
            5 -> 6
            else -> 3
        }
        // Operations 4 and 3 skip all field checks. With the example above, an email sign-in or an
        // unrecognised type passes without any checks.
        if (operation != 4 && operation != 3) {
            // Only the first true test among zzg, zzh and zzf runs its checks, so the order of
            // these branches decides which fields are required.
            if (response.zzg()) {
                val email = response.zzc()
                val factorInfo = toFactorInfo(response.zzb())
                Preconditions.checkNotEmpty(email)
                // Fails when zzb returned null or its zze value was empty, because toFactorInfo
                // returns null in both cases.
                Preconditions.checkNotNull(factorInfo)
            } else if (response.zzh()) {
                val newEmail = response.zzd()
                val email = response.zzc()
                Preconditions.checkNotEmpty(newEmail)
                Preconditions.checkNotEmpty(email)
            } else if (response.zzf()) {
                Preconditions.checkNotEmpty(response.zzc())
            }
        }
    }

    @Throws(JsonReadException::class)
    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        // Hands the reading and scaling of the token to ScaledValueReader.
        return ScaledValueReader.read(reader, scale)
    }

    override fun construct(): Any {
        // Keys put into this map must be mutually comparable, or inserting them fails at runtime;
        // entries come back in sorted key order.
        return TreeMap<Any, Any>()
    }

    override fun then(task: Task<Any?>): Any? {
        // Ignores the task's result and always resolves to null.
        return null
    }

    companion object {
        /**
         * Two separate instances are made with the no-argument constructor, so the response checks
         * never run for them.
         */
        @JvmField
        val INSTANCE = AppUtils()

        @JvmField
        val SECONDARY_INSTANCE = AppUtils()

        @JvmField
        var flags = BooleanArray(3)

        /**
         * Each Symbol is its own sentinel object; these markers are told apart by identity rather
         * than by their names.
         */
        @JvmField
        val RESUME_TOKEN = Symbol("RESUME_TOKEN")

        @JvmField
        val NO_DECISION = Symbol("NO_DECISION")

        @JvmField
        val RETRY_ATOMIC = Symbol("RETRY_ATOMIC")

        @JvmStatic
        @Throws(JSONException::class)
        fun mapToJson(map: Map<*, *>?): JSONObject? {
            // A null map gives null rather than an empty object.
            if (map == null) {
                return null
            }
            val json = JSONObject()
            for ((key, value) in map) {
                // Entries whose key is not a string are skipped
                val name = key as? String ?: continue
                // Values go through toJsonValue, so nested maps, collections and arrays become
                // nested JSON too.
                json.put(name, toJsonValue(value))
            }
            return json
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun jsonToMap(json: JSONObject): Map<String, Any?> {
            // LinkedHashMap keeps the order in which the JSON object's iterator returned the keys.
            val map = LinkedHashMap<String, Any?>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = fromJsonValue(json.get(key))
            }
            return map
        }

        @Composable
        @JvmStatic
        fun <VM : ViewModel> viewModel(
            modelClass: Class<VM>,
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory?
        ): VM {
            // The owner's default creation extras are used only if it offers a default factory;
            // otherwise empty extras are passed.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            return getViewModel(owner, modelClass, null, factory, extras)
        }

        @JvmStatic
        fun toFactorInfo(info: zzaac?): FactorInfo? {
            if (info == null) {
                return null
            }
            // Only an entry with a non-empty zze value becomes a PhoneFactorInfo; any other entry
            // maps to null.
            return if (!TextUtils.isEmpty(info.zze())) {
                PhoneFactorInfo(info.zzd(), info.zzc(), info.zza(), Preconditions.checkNotEmpty(info.zze()))
            } else {
                null
            }
        }

        @JvmStatic
        fun toFactorInfoList(list: List<zzaac>?): List<FactorInfo> {
            // Entries that toFactorInfo cannot convert are left out. A null or empty input returns
            // a new empty list, never null.
            if (list != null && !list.isEmpty()) {
                val result = ArrayList<FactorInfo>()
                for (item in list) {
                    val factorInfo = toFactorInfo(item)
                    if (factorInfo != null) {
                        result.add(factorInfo)
                    }
                }
                return result
            }
            return ArrayList()
        }

        // Emits the value and then aborts the collection of the flow
        @JvmStatic
        suspend fun emitAbort(collector: FlowCollector<Any?>, value: Any?) {
            collector.emit(value)
            // Carrying the collector in the exception lets code catching it tell its own abort
            // apart from others.
            throw AbortFlowException(collector)
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size - 1. For example, index 3 with size 3
            // throws.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        // Pins the edges of a widget with dimension behaviour 4 to the container's bounds
        @JvmStatic
        fun checkMatchParent(container: LayoutContainer, system: EquationSystem, widget: LayoutWidget) {
            // Both resolutions are reset first, so an axis that is not pinned below stays at -1.
            widget.horizontalResolution = -1
            widget.verticalResolution = -1
            if (container.dimensionBehaviors[0] != 2 && widget.dimensionBehaviors[0] == 4) {
                val left = widget.left.margin
                // Example: container width 100, left margin 8 and right margin 12 give left 8,
                // right 88 and width 80.
                val right = container.getWidth() - widget.right.margin
                widget.left.variable = system.createVariable(widget.left)
                widget.right.variable = system.createVariable(widget.right)
                system.addEquality(widget.left.variable, left)
                system.addEquality(widget.right.variable, right)
                widget.horizontalResolution = 2
                widget.x = left
                widget.width = right - left
                // If minWidth is 100 in the example above, width becomes 100 while the equalities
                // still hold the edges at 8 and 88.
                if (widget.width < widget.minWidth) {
                    widget.width = widget.minWidth
                }
            }
            if (container.dimensionBehaviors[1] != 2 && widget.dimensionBehaviors[1] == 4) {
                val top = widget.top.margin
                val bottom = container.getHeight() - widget.bottom.margin
                widget.top.variable = system.createVariable(widget.top)
                widget.bottom.variable = system.createVariable(widget.bottom)
                system.addEquality(widget.top.variable, top)
                system.addEquality(widget.bottom.variable, bottom)
                // The baseline is pinned only in these cases, at top plus baselineDistance. For
                // example, top 10 with distance 14 pins it at 24.
                if (widget.baselineDistance > 0 || widget.visibility == 8) {
                    widget.baseline.variable = system.createVariable(widget.baseline)
                    system.addEquality(widget.baseline.variable, widget.baselineDistance + top)
                }
                widget.verticalResolution = 2
                widget.y = top
                widget.height = bottom - top
                if (widget.height < widget.minHeight) {
                    widget.height = widget.minHeight
                }
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index equal to size is allowed. For size 3, index 3 passes
            // and index 4 throws.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order. For example, (2, 5, 4) throws
            // IndexOutOfBoundsException, while (3, 2, 5) throws IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun concat(arrays: Array<ByteArray>): ByteArray {
            var totalLength = 0
            for (array in arrays) {
                totalLength += array.size
            }
            // The total is computed for every input, but only the case of two or more arrays
            // copies into a new buffer.
            return when (arrays.size) {
                0 -> ByteArray(0)
                // A single array comes back as that very instance, not a copy, so writing to the
                // result also changes the input.
                1 -> arrays[0]
                else -> {
                    val buffer = ByteBuffer.allocate(totalLength)
                    for (array in arrays) {
                        buffer.put(array)
                    }
                    buffer.array()
                }
            }
        }

        // Deletes everything inside the directory, keeping the directory itself
        @JvmStatic
        @Throws(IOException::class)
        fun deleteContents(fileSystem: FileSystem, directory: Path) {
            // A directory that does not exist counts as already empty and returns quietly.
            val files = try {
                fileSystem.list(directory)
            } catch (e: FileNotFoundException) {
                return
            }
            var exception: IOException? = null
            for (file in files) {
                try {
                    // Subdirectories are emptied before they are deleted, since each one must be
                    // empty by the time delete is called on it.
                    if (fileSystem.metadata(file).isDirectory) {
                        deleteContents(fileSystem, file)
                    }
                    fileSystem.delete(file)
                } catch (e: IOException) {
                    // Deleting carries on after a failure. Only the first IOException is kept and
                    // rethrown once every entry has been tried.
                    if (exception == null) {
                        exception = e
                    }
                }
            }
            if (exception != null) {
                throw exception
            }
        }

        @JvmStatic
        fun drawBehind(modifier: Modifier, onDraw: DrawScope.() -> Unit): Modifier {
            // Appends to the given modifier chain, as drawWithContent does.
            return modifier.then(BehindDrawModifier(onDraw))
        }

        @JvmStatic
        fun drawWithCache(onBuildDrawCache: CacheDrawScope.() -> DrawResult): Modifier {
            // Unlike the other two draw helpers, this one starts from a bare Modifier, so the
            // caller must chain the result itself. Wrapping it in composed builds a new
            // CacheDrawModifier for each place it is used.
            return Modifier.composed(NoInspectorInfo) { then(CacheDrawModifier(onBuildDrawCache)) }
        }

        @JvmStatic
        fun drawWithContent(modifier: Modifier, onDraw: ContentDrawScope.() -> Unit): Modifier {
            return modifier.then(ContentDrawModifier(onDraw))
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJsonValue(value: Any?): Any? {
            // Handles only JSON containers, BigDecimal and the NULL sentinel; strings, booleans
            // and other numbers pass through unchanged.
            return when (value) {
                is JSONObject -> jsonToMap(value)
                is JSONArray -> {
                    val list = ArrayList<Any?>()
                    for (index in 0 until value.length()) {
                        list.add(fromJsonValue(value.get(index)))
                    }
                    list
                }
                is BigDecimal -> value.toDouble()
                JSONObject.NULL -> null
                else -> value
            }
        }

        @JvmStatic
        fun <VM : ViewModel> getViewModel(
            owner: ViewModelStoreOwner,
            modelClass: Class<VM>,
            key: String?,
            factory: ViewModelProvider.Factory?,
            extras: CreationExtras
        ): VM {
            // A factory passed in explicitly wins; otherwise the owner's default factory is used.
            val provider = if (factory != null) {
                ViewModelProvider(owner.viewModelStore, factory, extras)
            } else if (owner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
            } else {
                val viewModelStore = owner.viewModelStore
                val defaultFactory = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelProviderFactory
                } else {
                    ViewModelProvider.NewInstanceFactory.instance
                }
                ViewModelProvider(viewModelStore, defaultFactory, ViewModelDefaults.creationExtras(owner))
            }
            // A non-null key picks a separately stored instance of the same class. Without a key,
            // the provider's own per-class key is used.
            return if (key != null) provider[key, modelClass] else provider[modelClass]
        }

        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseFloat(reader: JsonTokenReader, composition: AnimationComposition, isDp: Boolean): AnimatedFloat {
            // When isDp is true the values are multiplied by DisplayScale.dpScale(); otherwise the
            // scale is 1.
            return AnimatedFloat(
                KeyframeListParser.parse(
                    reader,
                    composition,
                    if (isDp) DisplayScale.dpScale() else 1.0f,
                    FloatValueParser.INSTANCE,
                    false
                )
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonValue(value: Any?): Any? {
            // Maps are handled before collections, and both before arrays; any other value, null
            // included, is returned as it is.
            return when (value) {
                is Map<*, *> -> mapToJson(value)
                is Collection<*> -> {
                    val array = JSONArray()
                    for (item in value) {
                        array.put(toJsonValue(item))
                    }
                    array
                }
                is Array<*> -> {
                    val array = JSONArray()
                    for (item in value) {
                        array.put(toJsonValue(item))
                    }
                    array
                }
                else -> value
            }
        }

        @JvmStatic
        fun pointerTypeName(type: Int): String {
            // Any other number, 0 included, gives "Unknown".
            return when (type) {
                1 -> "Touch"
                2 -> "Mouse"
                3 -> "Stylus"
                4 -> "Eraser"
                else -> "Unknown"
            }
        }

        @JvmStatic
        fun tileModeName(mode: Int): String {
            // For example, 1 gives "Repeated", and 4 or a negative value gives "Unknown".
            return when (mode) {
                0 -> "Clamp"
                1 -> "Repeated"
                2 -> "Mirror"
                3 -> "Decal"
                else -> "Unknown"
            }
        }

        // Reads the bits of the value as an unsigned 64-bit integer
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            // The top 53 bits are shifted without sign and scaled by 2048, then the low 11 bits
            // are added, so a set sign bit counts as 2^63 rather than making the value negative.
            // For example, -1L gives about 1.8446744073709552E19.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        @JvmStatic
        fun checkEntryNotNull(key: Any?, value: Any?) {
            // Only the value is checked; a null key is accepted.
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @JvmStatic
        fun checkNonnegative(value: Int, name: String): Int {
            // Zero passes. The value is returned so the check can be used inline in an assignment.
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
            return value
        }

        @JvmStatic
        fun containsFlag(value: Int, flag: Int): Boolean {
            // Every bit in flag must be set in value. For example, value 6 with flag 4 is true but
            // with flag 5 is false, and flag 0 is always true.
            return (value and flag) == flag
        }

        @JvmStatic
        fun performanceConsoleUrl(projectId: String?, packageName: String?): String {
            // A null argument is formatted as the text "null" in the path.
            return String.format(
                "%s/project/%s/performance/app/android:%s",
                "https://console.firebase.google.com",
                projectId,
                packageName
            )
        }

        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseKeyframes(
            reader: JsonTokenReader,
            composition: AnimationComposition,
            parser: JsonValueParser<*>
        ): List<*> {
            // Keyframes are read at scale 1, with false as the final flag.
            return KeyframeListParser.parse(reader, composition, 1.0f, parser, false)
        }

        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseColor(reader: JsonTokenReader, composition: AnimationComposition): AnimatedColor {
            // Colors and integers share the unscaled keyframe reading and differ only in their
            // value parser.
            return AnimatedColor(parseKeyframes(reader, composition, ColorValueParser.INSTANCE), 0)
        }

        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseInteger(reader: JsonTokenReader, composition: AnimationComposition): AnimatedInteger {
            return AnimatedInteger(parseKeyframes(reader, composition, IntegerValueParser.INSTANCE), 0)
        }

        @JvmStatic
        @Throws(JsonReadException::class)
        fun parsePoint(reader: JsonTokenReader, composition: AnimationComposition): AnimatedPoint {
            // Points are always scaled by dpScale and, unlike the other readers, pass true as the
            // final flag.
            return AnimatedPoint(
                KeyframeListParser.parse(reader, composition, DisplayScale.dpScale(), PointValueParser.INSTANCE, true)
            )
        }
    }
}
