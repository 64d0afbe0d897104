/*
 * Supplies a SetInitializationState by building a new CommonSetInitializationState from the
 * resolved SessionRepository and SDKPropertiesManager on each invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize100(private val registry: ServicesRegistry) : Function0<SetInitializationState> {
  override fun invoke(): SetInitializationState {
    // Both dependencies are looked up when this runs, not when the provider is created, so they
    // must be registered before the first invoke.
    return CommonSetInitializationState(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", SDKPropertiesManager::class)) as SDKPropertiesManager)
  }
}
