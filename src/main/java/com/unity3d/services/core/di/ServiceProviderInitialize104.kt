/*
 * Supplies AndroidGetAdPlayerContext itself rather than an interface, built from the resolved
 * DeviceInfoRepository and SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdPlayerContext
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize104(private val registry: ServicesRegistry) : Function0<AndroidGetAdPlayerContext> {
  override fun invoke(): AndroidGetAdPlayerContext {
    // Device info comes first and session second, which matches the constructor's parameter order.
    return AndroidGetAdPlayerContext(registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
  }
}
