/*
 * Supplies GetAdPlayerConfigRequest by constructing a fresh AndroidGetAdPlayerConfigRequest around
 * the resolved GetUniversalRequestForPayLoad on each call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize103(private val registry: ServicesRegistry) : Function0<GetAdPlayerConfigRequest> {
  override fun invoke(): GetAdPlayerConfigRequest {
    // The dependency is resolved on every call and is not stored in this provider.
    return AndroidGetAdPlayerConfigRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad)
  }
}
