/*
 * Supplies ScarManager as an AndroidScarManager composed of three registry-built parts: the
 * CommonScarEventReceiver, the GMAScarAdapterBridge and the ScarTimeHackFixer.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidScarManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize110(private val registry: ServicesRegistry) : Function0<ScarManager> {
  override fun invoke(): ScarManager {
    // Among the shown providers, the bridge is also built from a CommonScarEventReceiver, so that
    // receiver must be resolvable before this manager can be built.
    return AndroidScarManager(registry.resolveService(ServiceKey("", CommonScarEventReceiver::class)) as CommonScarEventReceiver, registry.resolveService(ServiceKey("", GMAScarAdapterBridge::class)) as GMAScarAdapterBridge, registry.resolveService(ServiceKey("", ScarTimeHackFixer::class)) as ScarTimeHackFixer)
  }
}
