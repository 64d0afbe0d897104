/*
 * Gives Koin a recipe for HomeFragmentViewModel. Each call to invoke asks the supplied scope for
 * eleven use cases by type and hands them, in the listed order, to the constructor. The result
 * covers profile, notifications, senses, animation and vibration. The object keeps no state
 * between calls, and every call builds a new view model rather than reusing an earlier one.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.HomeFragmentViewModel
import com.mivelio.wory.ui.main.home.hub.usecase.GetSyncLink
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.sens.usecase.RequestGeneratePackParams
import com.mivelio.wory.ui.main.home.sens.usecase.SendSenses
import com.mivelio.wory.ui.main.home.usecase.AskMood
import com.mivelio.wory.ui.main.home.usecase.CheckIsWhatIsNewPopupShouldBeShown
import com.mivelio.wory.ui.main.home.usecase.GetNotifications
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.home.usecase.RequestShowSentSenseAnimationParams
import com.mivelio.wory.ui.main.home.usecase.SubscribeToAnimationState
import com.mivelio.wory.ui.main.settings.main.usecase.SubscribeToVibrationState
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeFragmentViewModelDefinition:
    Function2<Scope, DefinitionParameters, HomeFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeFragmentViewModel {
        // Each scope.get runs in the order written. If any requested type has no definition in the
        // scope, Koin throws at that point and no view model is created. Arguments are positional,
        // so the list must stay aligned with the constructor.
        return HomeFragmentViewModel(
            scope.get<RequestShowSentSenseAnimationParams>(),
            scope.get<GetProfile>(),
            scope.get<GetSyncLink>(),
            scope.get<GetNotifications>(),
            scope.get<AskMood>(),
            scope.get<SendSenses>(),
            scope.get<RequestGeneratePackParams>(),
            scope.get<CheckIsWhatIsNewPopupShouldBeShown>(),
            scope.get<SubscribeToVibrationState>(),
            scope.get<SubscribeToProfileUpdates>(),
            scope.get<SubscribeToAnimationState>()
        )
    }
}
