/*
 * Supplies a new CommonScarEventReceiver built with the j0_2 registered under the "scar_scope"
 * name, so the receiver is tied to that specific registration.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import kotlin.jvm.functions.Function0
import xx.j0_2

internal class ServiceProviderInitialize107(private val registry: ServicesRegistry) : Function0<CommonScarEventReceiver> {
  override fun invoke(): CommonScarEventReceiver {
    return CommonScarEventReceiver(registry.resolveService(ServiceKey("scar_scope", j0_2::class)) as j0_2)
  }
}
