/*
 * Chooses a threading strategy by Android SDK level: ThreadingImpl below 24, ModernThreadingImpl
 * otherwise, including when the level is unknown.
 */
package platform.threading

import modern.ModernThreadingImpl
import platform.PlatformFactory
import threading.ThreadingImpl
import threading.ThreadingStrategy

open class AndroidVersionFactory: PlatformFactory() {

    final override fun createPlatformImpl(): ThreadingStrategy {
        val version = BuildVersion.sdkVersion
        // A null version, such as when Build cannot be read, takes the modern branch.
        return if (version != null && version < 24) {
            ThreadingImpl()
        } else {
            ModernThreadingImpl()
        }
    }

    object BuildVersion {
        // Null when the SDK level cannot be read or is not positive.
        @JvmField
        val sdkVersion: Int? = try {
            // Reflection lets this run where android.os.Build is absent; any throw yields null.
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClass.getField("SDK_INT")
            sdkIntField.get(null) as? Int
        } catch (exception: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
