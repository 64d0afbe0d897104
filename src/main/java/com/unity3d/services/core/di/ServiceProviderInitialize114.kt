/*
 * Supplies GetClientInfo as an AndroidGetClientInfo assembled from six registry lookups: the
 * session and mediation repositories, the OMID, SCAR and offerwall managers, and
 * FIdExistenceDataSource.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetClientInfo
import com.unity3d.ads.core.domain.GetClientInfo
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize114(private val registry: ServicesRegistry) : Function0<GetClientInfo> {
  override fun invoke(): GetClientInfo {
    // ScarManager is resolved through the same key that LoadScarAd and the signal-fetching use
    // case use. The six arguments are positional, so reordering the constructor's parameters means
    // reordering these lookups, and a wrongly typed registration fails its as cast.
    return AndroidGetClientInfo(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", MediationRepository::class)) as MediationRepository, registry.resolveService(ServiceKey("", OmidManager::class)) as OmidManager, registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager, registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager, registry.resolveService(ServiceKey("", FIdExistenceDataSource::class)) as FIdExistenceDataSource)
  }
}
