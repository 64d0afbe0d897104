/*
 * Supplies a GetRequestPolicy as a new AndroidGetAdRequestPolicy that wraps the resolved
 * SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize101(private val registry: ServicesRegistry) : Function0<GetRequestPolicy> {
  /**
   * Callers receive the GetRequestPolicy interface, not the Android class.
   */
  override fun invoke(): GetRequestPolicy {
    return AndroidGetAdRequestPolicy(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
  }
}
