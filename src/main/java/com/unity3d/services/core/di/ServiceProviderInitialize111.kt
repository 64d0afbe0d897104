/*
 * Supplies FetchSignalsAndSendUseCase as an AndroidFetchSignalsAndSendUseCase. Each invoke call
 * resolves five inputs: the j0_2 named "scar_scope", the SessionRepository, the ScarManager, the
 * HandleGetTokenRequest and the SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.AndroidFetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import kotlin.jvm.functions.Function0
import xx.j0_2

internal class ServiceProviderInitialize111(private val registry: ServicesRegistry) : Function0<FetchSignalsAndSendUseCase> {
  override fun invoke(): FetchSignalsAndSendUseCase {
    // The "scar_scope" key selects the same j0_2 registration that CommonScarEventReceiver
    // receives. The other four lookups go by class under a shared name. ScarManager and
    // HandleGetTokenRequest are themselves produced by providers here, so resolving them pulls in
    // their own dependencies.
    return AndroidFetchSignalsAndSendUseCase(registry.resolveService(ServiceKey("scar_scope", j0_2::class)) as j0_2, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager, registry.resolveService(ServiceKey("", HandleGetTokenRequest::class)) as HandleGetTokenRequest, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
  }
}
