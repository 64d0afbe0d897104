/*
 * Supplies GetAdDataRefreshRequest, implemented by AndroidGetAdDataRefreshRequest. Each invoke
 * call resolves four dependencies and passes them in constructor order: the universal-request
 * builder, then the session, device info and campaign repositories.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize102(private val registry: ServicesRegistry) : Function0<GetAdDataRefreshRequest> {
  override fun invoke(): GetAdDataRefreshRequest {
    // The arguments are positional, so their order must match the AndroidGetAdDataRefreshRequest
    // constructor. A registration of the wrong type makes its as cast throw ClassCastException.
    return AndroidGetAdDataRefreshRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository, registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository)
  }
}
