/*
 * Supplies GetInitializationCompletedRequest as an AndroidGetInitializationCompletedRequest,
 * constructed anew on each invoke call from the resolved universal-request builder and
 * DeviceInfoRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize115(private val registry: ServicesRegistry) : Function0<GetInitializationCompletedRequest> {
  override fun invoke(): GetInitializationCompletedRequest {
    // Unlike the ad request providers, this one passes no session or campaign repository; only
    // these two dependencies are resolved.
    return AndroidGetInitializationCompletedRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository)
  }
}
