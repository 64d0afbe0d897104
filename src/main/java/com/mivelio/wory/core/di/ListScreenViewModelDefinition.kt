/*
 * Supplies Koin with the construction of ListScreenViewModel from fourteen collaborators resolved
 * out of the scope passed to invoke. Among them are senders for steps, BPM and mood, notification
 * lookup and reading, profile and today info, subscription creation, a popup request and several
 * update subscriptions. The object is stateless, so one shared instance serves every resolution,
 * while each invocation yields a fresh view model.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.list.ListScreenViewModel
import com.mivelio.wory.ui.main.home.list.usecase.CreateSubscription
import com.mivelio.wory.ui.main.home.list.usecase.GetSensNotifications
import com.mivelio.wory.ui.main.home.list.usecase.ReadNotification
import com.mivelio.wory.ui.main.home.list.usecase.RequestGooglePopup
import com.mivelio.wory.ui.main.home.list.usecase.SendBPM
import com.mivelio.wory.ui.main.home.list.usecase.SendMood
import com.mivelio.wory.ui.main.home.list.usecase.SendSteps
import com.mivelio.wory.ui.main.home.list.usecase.SubscribeToObimySenseNotificationsUpdates
import com.mivelio.wory.ui.main.home.list.usecase.SubscribeToObimyShareLinkUpdates
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.home.usecase.GetTodayInfo
import com.mivelio.wory.ui.main.home.usecase.UpdateAnimationState
import com.mivelio.wory.ui.main.settings.main.usecase.SubscribeToVibrationState
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ListScreenViewModelDefinition:
    Function2<Scope, DefinitionParameters, ListScreenViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ListScreenViewModel {
        // Koin picks each dependency purely by its type, so the several subscription use cases
        // never clash as long as their types stay distinct. A missing definition for any of the
        // fourteen makes Koin throw before the constructor runs. Because arguments bind by
        // position, the order here must match the constructor.
        return ListScreenViewModel(
            scope.get<SendSteps>(),
            scope.get<SendBPM>(),
            scope.get<SendMood>(),
            scope.get<GetSensNotifications>(),
            scope.get<ReadNotification>(),
            scope.get<GetProfile>(),
            scope.get<GetTodayInfo>(),
            scope.get<CreateSubscription>(),
            scope.get<RequestGooglePopup>(),
            scope.get<SubscribeToObimySenseNotificationsUpdates>(),
            scope.get<SubscribeToObimyShareLinkUpdates>(),
            scope.get<SubscribeToProfileUpdates>(),
            scope.get<SubscribeToVibrationState>(),
            scope.get<UpdateAnimationState>()
        )
    }
}
