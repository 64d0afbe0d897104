/*
 * Builds a j0_2 for the registry from the dispatchers, the g0_2 registered under "sdk" and the
 * v1_2 under "public_job", by delegating to moduleInstance.transactionCoroutineScope.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import xx.g0_2
import xx.j0_2
import xx.v1_2

internal class ServiceProviderInitialize10(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<j0_2> {
  override fun invoke(): j0_2 {
    // If a lookup returns an object of another type, its as cast throws ClassCastException.
    return moduleInstance.transactionCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", g0_2::class)) as g0_2, registry.resolveService(ServiceKey("public_job", v1_2::class)) as v1_2)
  }
}
