/*
 * Supplies a new ScarTimeHackFixer on each invoke call, given the SendDiagnosticEvent resolved
 * from the registry as its only dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize109(private val registry: ServicesRegistry) : Function0<ScarTimeHackFixer> {
  override fun invoke(): ScarTimeHackFixer {
    return ScarTimeHackFixer(registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
  }
}
