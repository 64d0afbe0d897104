/*
 * Supplies HandleGetTokenRequest as a HandleAndroidGetTokenRequest. It is built from the
 * universal-request builder, a GetHbTokenEventRequest, a request policy and the GatewayClient, all
 * resolved on each invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest
import com.unity3d.ads.core.domain.scar.HandleAndroidGetTokenRequest
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlin.jvm.functions.Function0

internal class ServiceProviderInitialize113(private val registry: ServicesRegistry) : Function0<HandleGetTokenRequest> {
  override fun invoke(): HandleGetTokenRequest {
    // The policy lookup uses the "other_req" name, so it gets whichever GetRequestPolicy is
    // registered under that name and not one registered under a different name. The other three
    // lookups resolve by class.
    return HandleAndroidGetTokenRequest(registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, registry.resolveService(ServiceKey("", GetHbTokenEventRequest::class)) as GetHbTokenEventRequest, registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy, registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient)
  }
}
