package app.cache

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Holds the value weakly and creates it again once it has been collected. */
class WeakReferenceLazy<T>(private val initializer: () -> T) : ReadOnlyProperty<Any?, T> {
    private var cachedValue: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The new value is returned directly, so it cannot be collected before use; a null
        // initializer result throws.
        return (cachedValue?.get() ?: initializer().also { cachedValue = WeakReference(it) })!!
    }
}
