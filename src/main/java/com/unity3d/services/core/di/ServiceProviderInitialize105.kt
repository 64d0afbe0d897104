/*
 * Supplies GetAdRequest as an AndroidGetAdRequest. On each invoke call it resolves six
 * dependencies from the registry: the universal-request builder, the session, device info and
 * campaign repositories, the webview configuration source and the TCF repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize105(private val registry: ServicesRegistry) : Function0<GetAdRequest> {
  override fun invoke(): GetAdRequest {
    // All six lookups share one name qualifier and differ only by class. The argument order must
    // stay in step with the AndroidGetAdRequest constructor, and any registration of the wrong
    // type makes the matching as cast throw ClassCastException.
    return AndroidGetAdRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository, registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository, registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource, registry.resolveService(ServiceKey("", TcfRepository::class)) as TcfRepository)
  }
}
