/*
 * Supplies GMAScarAdapterBridge by wrapping the resolved CommonScarEventReceiver in a
 * GMAEventSender, passing that sender to GMA.getInstance and returning the bridge property of the
 * result.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.services.ads.gmascar.GMA
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge
import com.unity3d.services.ads.gmascar.utils.GMAEventSender
import com.unity3d.services.core.webview.bridge.IEventSender
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize108(private val registry: ServicesRegistry) : Function0<GMAScarAdapterBridge> {
  override fun invoke(): GMAScarAdapterBridge {
    // The receiver is looked up by its CommonScarEventReceiver key but cast to IEventSender, the
    // type handed to GMAEventSender.
    return GMA.getInstance(GMAEventSender(registry.resolveService(ServiceKey("", CommonScarEventReceiver::class)) as IEventSender)).bridge
  }
}
