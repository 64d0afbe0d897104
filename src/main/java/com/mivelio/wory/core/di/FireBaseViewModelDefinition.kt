/*
 * Koin definition for FireBaseViewModel. It passes SetFirebaseToken, GetTimeLine, GetProfile and
 * GetSensNotifications, each resolved from the scope at creation time. GetTimeLine is also
 * injected into TimelineViewModel.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.core.service.firebase.FireBaseViewModel
import com.mivelio.wory.ui.main.home.list.usecase.GetSensNotifications
import com.mivelio.wory.ui.main.home.timeline.usecase.GetTimeLine
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.main.usecase.SetFirebaseToken
import org.koin.core.definition.Definition

val FireBaseViewModelDefinition: Definition<FireBaseViewModel> = {
    FireBaseViewModel(
        get<SetFirebaseToken>(),
        get<GetTimeLine>(),
        get<GetProfile>(),
        get<GetSensNotifications>()
    )
}
