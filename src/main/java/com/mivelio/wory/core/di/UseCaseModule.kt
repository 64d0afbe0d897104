/*
 * Registers use-case classes with Koin so that view models and other consumers can get them by
 * type. Every entry is a factory, so each request builds a new instance instead of sharing one.
 * Inline entries call the class constructor directly and fill its single argument with get(),
 * which Koin resolves from the definitions loaded in the running application. The other entries
 * hand Koin a named definition value instead of a lambda. Declaring the module creates nothing;
 * each use case is built only when a consumer first asks for its type.
 */
package com.mivelio.wory.core.di

import com.mivelio.wory.ui.login.code.usecase.ResendCode
import com.mivelio.wory.ui.login.code.usecase.SendCode
import com.mivelio.wory.ui.login.email.confirm.usecase.VerifyCode
import com.mivelio.wory.ui.login.email.request.usecase.ResendEmail
import com.mivelio.wory.ui.login.email.request.usecase.SendEmail
import com.mivelio.wory.ui.login.onboarding.usecase.LoginUserViaGoogle
import com.mivelio.wory.ui.login.onboarding.usecase.LoginUserViaPhone
import com.mivelio.wory.ui.login.phone.usecase.ConnectPhoneToGoogle
import com.mivelio.wory.ui.login.phone.usecase.RegisterWithGoogle
import com.mivelio.wory.ui.login.phone.usecase.SendPhone
import com.mivelio.wory.ui.login.registration.usecase.SaveInfo
import com.mivelio.wory.ui.main.home.friends.list.usecase.ChangeFriendName
import com.mivelio.wory.ui.main.home.hub.details.usecase.AcceptRequest as AcceptPartnerRequest
import com.mivelio.wory.ui.main.home.hub.details.usecase.DeclineRequest as DeclinePartnerRequest
import com.mivelio.wory.ui.main.home.hub.usecase.DeleteRelation
import com.mivelio.wory.ui.main.home.hub.usecase.GetSyncLink
import com.mivelio.wory.ui.main.home.hub.usecase.InviteContact
import com.mivelio.wory.ui.main.home.hub.usecase.ManageContactsViews
import com.mivelio.wory.ui.main.home.hub.usecase.SaveRelationPositions
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.hub.usecase.SyncContacts
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CheckWhichPaywallShouldBeShown
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CloseGoogleSignInPopup
import com.mivelio.wory.ui.main.home.list.dialog.usecase.ConfirmGoogleSignInPopup
import com.mivelio.wory.ui.main.home.list.usecase.CreateSubscription
import com.mivelio.wory.ui.main.home.list.usecase.GetSensNotifications
import com.mivelio.wory.ui.main.home.list.usecase.NotifyWelcomeSensWatched
import com.mivelio.wory.ui.main.home.list.usecase.ReadNotification
import com.mivelio.wory.ui.main.home.list.usecase.RequestGooglePopup
import com.mivelio.wory.ui.main.home.list.usecase.SendBPM
import com.mivelio.wory.ui.main.home.list.usecase.SendMood
import com.mivelio.wory.ui.main.home.list.usecase.SendSteps
import com.mivelio.wory.ui.main.home.list.usecase.SetPurchasedGoods
import com.mivelio.wory.ui.main.home.list.usecase.SubscribeToObimySenseNotificationsUpdates
import com.mivelio.wory.ui.main.home.list.usecase.SubscribeToObimyShareLinkUpdates
import com.mivelio.wory.ui.main.home.requests.usecase.AcceptRequest
import com.mivelio.wory.ui.main.home.requests.usecase.DeclineRequest
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.GenerateCustomSensAnimations
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.GetPaywallVariants
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.RequestPackUpdates
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StartSelectingDiscountedPlanPurchaseFlow
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StartSelectingPlanPurchaseFlow
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreBelvaNiaName
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreDiscountPaywallShowTime
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreNewNotificationName
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreNewSense
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StorePaywallTime
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.StoreSenseNameAndAnimation
import com.mivelio.wory.ui.main.home.sens.senses.popup.usecase.SubscribeToUserSubscriptions
import com.mivelio.wory.ui.main.home.sens.senses.utils.DeleteBelvaNia
import com.mivelio.wory.ui.main.home.sens.usecase.CheckIsEurovisionPopupShown
import com.mivelio.wory.ui.main.home.sens.usecase.CheckIsPurchased
import com.mivelio.wory.ui.main.home.sens.usecase.ClearStoreData
import com.mivelio.wory.ui.main.home.sens.usecase.GenerateAnimationsForPreview
import com.mivelio.wory.ui.main.home.sens.usecase.RequestGeneratePackParams
import com.mivelio.wory.ui.main.home.sens.usecase.SendSenses
import com.mivelio.wory.ui.main.home.sens.usecase.SendTouchSens
import com.mivelio.wory.ui.main.home.sens.usecase.UpdateGeneratedPackParams
import com.mivelio.wory.ui.main.home.timeline.usecase.GetTimeLine
import com.mivelio.wory.ui.main.home.timeline.usecase.SubscribeToTimelineChanges
import com.mivelio.wory.ui.main.home.usecase.AskMood
import com.mivelio.wory.ui.main.home.usecase.CheckIsWhatIsNewPopupShouldBeShown
import com.mivelio.wory.ui.main.home.usecase.GetCalendarInfo
import com.mivelio.wory.ui.main.home.usecase.GetNotifications
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.home.usecase.GetTodayInfo
import com.mivelio.wory.ui.main.home.usecase.RequestShowSentSenseAnimationParams
import com.mivelio.wory.ui.main.home.usecase.SendFeedback
import com.mivelio.wory.ui.main.home.usecase.SubscribeToAnimationState
import com.mivelio.wory.ui.main.home.usecase.SubscribeToSenseAnimationParams
import com.mivelio.wory.ui.main.home.usecase.UpdateAnimationState
import com.mivelio.wory.ui.main.main.usecase.AddSocialToken
import com.mivelio.wory.ui.main.main.usecase.CheckGoogleSignInPopup
import com.mivelio.wory.ui.main.main.usecase.CheckIsDiscountedPopupShouldBeShown
import com.mivelio.wory.ui.main.main.usecase.Logout
import com.mivelio.wory.ui.main.main.usecase.RenewBuyings
import com.mivelio.wory.ui.main.main.usecase.RenewSubscriptions
import com.mivelio.wory.ui.main.main.usecase.SetFirebaseToken
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeEurovisionFeatureStatus
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeProfileInfo
import com.mivelio.wory.ui.main.settings.main.usecase.ChangeVibrationStatus
import com.mivelio.wory.ui.main.settings.main.usecase.DeleteAccount
import com.mivelio.wory.ui.main.settings.main.usecase.GetVibrationStatus
import com.mivelio.wory.ui.main.settings.main.usecase.SubscribeToVibrationState
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.DeleteAdditionalData
import com.mivelio.wory.ui.main.sizes.additional.additional.usecase.SaveAdditionalData
import com.mivelio.wory.ui.main.sizes.bra.usecase.SaveBra
import com.mivelio.wory.ui.main.sizes.hats.usecase.SaveHats
import com.mivelio.wory.ui.main.sizes.height.usecase.SaveHeight
import com.mivelio.wory.ui.main.sizes.jeans.usecase.SaveJeans
import com.mivelio.wory.ui.main.sizes.panties.usecase.SavePanties
import com.mivelio.wory.ui.main.sizes.pants.usecase.SavePants
import com.mivelio.wory.ui.main.sizes.rings.finger.usecase.SaveFinger
import com.mivelio.wory.ui.main.sizes.shirts.usecase.SaveShirts
import com.mivelio.wory.ui.main.sizes.shoes.usecase.SaveShoes
import com.mivelio.wory.ui.main.sizes.shorts.usecase.SaveShorts
import com.mivelio.wory.ui.main.sizes.size.usecase.SetSizeSystem
import com.mivelio.wory.ui.main.sizes.top.usecase.SaveTop
import com.mivelio.wory.ui.main.statistics.usecase.GetStepsStatistics
import com.mivelio.wory.ui.splash.usecase.SetRelation
import org.koin.dsl.module

/**
 * The module block only collects definitions, and they take effect once this value is passed to
 * the Koin application's module list. Order inside the block does not affect lookup, because Koin
 * keys each definition by its type.
 */
val useCaseModule = module {
    // get() takes the wanted type from SendPhone's constructor parameter. If no loaded module
    // defines that type, Koin throws when SendPhone is first requested rather than at startup, so
    // a missing binding shows up only at the first place that injects it.
    factory { SendPhone(get()) }
    factory { SaveInfo(get()) }
    factory { LoginUserViaGoogle(get()) }
    factory { LoginUserViaPhone(get()) }
    factory { GetCalendarInfo(get()) }
    // The construction lambda comes in as the value GetSyncLinkFactory, so that value decides the
    // arguments GetSyncLink receives. A change to GetSyncLink's constructor is made there, not on
    // this line.
    factory(definition = GetSyncLinkFactory)
    factory(definition = GetProfileFactory)
    factory(definition = ChangeProfileInfoFactory)
    factory(definition = SendStepsFactory)
    // If SendBPM gains a second constructor parameter, this call stops compiling until another
    // get() is added. Inline entries are therefore checked against constructor signatures at
    // compile time, but Koin still resolves each argument only at runtime.
    factory { SendBPM(get()) }
    factory { DeleteRelation(get()) }
    factory { SendMood(get()) }
    factory { SendSenses(get()) }
    // The size-saving entries each take one dependency. Because they are factories, two consumers
    // that inject the same one get separate instances, so no state inside a use case is shared
    // between them; changing an entry to single would change that.
    factory { SaveFinger(get()) }
    factory { SaveTop(get()) }
    factory { SaveHats(get()) }
    factory { SaveHeight(get()) }
    factory { SaveJeans(get()) }
    factory { SaveShoes(get()) }
    factory { SavePants(get()) }
    factory { GetTodayInfo(get()) }
    factory { SaveAdditionalData(get()) }
    factory { SetSizeSystem(get()) }
    factory { DeleteAdditionalData(get()) }
    factory { ReadNotification(get()) }
    factory { SaveBra(get()) }
    factory { SaveShorts(get()) }
    factory { SaveShirts(get()) }
    factory { SavePanties(get()) }
    factory { SaveRelationPositions(get()) }
    factory { SendFeedback(get()) }
    factory { GetNotifications(get()) }
    factory { GetSensNotifications(get()) }
    factory { GetStepsStatistics(get()) }
    factory { SendTouchSens(get()) }
    factory { GetTimeLine(get()) }
    factory { SetPurchasedGoods(get()) }
    // These AcceptRequest and DeclineRequest come from the requests package. The hub details
    // classes have the same simple names and are imported under aliases.
    factory { AcceptRequest(get()) }
    factory { DeclineRequest(get()) }
    // AcceptPartnerRequest is an import alias, so Koin registers the hub details class under its
    // real type. Lookup is by class, so the two AcceptRequest types coexist without a qualifier,
    // and a consumer gets the one its declared parameter type names.
    factory { AcceptPartnerRequest(get()) }
    factory { DeclinePartnerRequest(get()) }
    factory { SetRelation(get()) }
    // From here the block mostly uses named definition values. Mixing these with inline lambdas
    // does not change resolution, because both forms register a factory for the type the
    // definition returns.
    factory(definition = AskMoodFactory)
    factory(definition = SetFirebaseTokenFactory)
    factory(definition = LogoutFactory)
    factory(definition = RenewBuyingsFactory)
    factory(definition = CreateSubscriptionFactory)
    factory(definition = SendCodeFactory)
    factory(definition = ResendCodeFactory)
    factory(definition = RegisterWithGoogleFactory)
    factory(definition = CloseGoogleSignInPopupFactory)
    factory(definition = ConfirmGoogleSignInPopupFactory)
    factory(definition = ManageContactsViewsFactory)
    factory(definition = SyncContactsFactory)
    factory(definition = InviteContactFactory)
    factory(definition = ChangeFriendNameFactory)
    factory(definition = DeleteAccountFactory)
    factory(definition = RequestGooglePopupFactory)
    factory(definition = SubscribeToTimelineChangesFactory)
    factory(definition = SubscribeToProfileUpdatesFactory)
    factory(definition = SubscribeToObimySenseNotificationsUpdatesFactory)
    factory(definition = NotifyWelcomeSensWatchedFactory)
    factory(definition = SubscribeToObimyShareLinkUpdatesFactory)
    factory(definition = ChangeVibrationStatusFactory)
    factory(definition = GetVibrationStatusFactory)
    factory(definition = SubscribeToVibrationStateFactory)
    factory(definition = GenerateAnimationsForPreviewFactory)
    factory(definition = CheckIsPurchasedFactory)
    factory(definition = SubscribeToAnimationStateFactory)
    factory(definition = UpdateAnimationStateFactory)
    factory(definition = CheckGoogleSignInPopupFactory)
    factory(definition = AddSocialTokenFactory)
    factory(definition = ConnectPhoneToGoogleFactory)
    factory(definition = ChangeEurovisionFeatureStatusFactory)
    factory(definition = RequestGeneratePackParamsFactory)
    factory(definition = CheckIsEurovisionPopupShownFactory)
    factory(definition = GenerateCustomSensAnimationsFactory)
    factory(definition = RenewSubscriptionsFactory)
    factory(definition = SubscribeToUserSubscriptionsFactory)
    factory(definition = GetPaywallVariantsFactory)
    factory(definition = StartSelectingPlanPurchaseFlowFactory)
    factory(definition = StoreBelvaNiaNameFactory)
    factory(definition = StoreNewSenseFactory)
    factory(definition = StoreNewNotificationNameFactory)
    factory(definition = RequestShowSentSenseAnimationParamsFactory)
    factory(definition = SubscribeToSenseAnimationParamsFactory)
    factory(definition = UpdateGeneratedPackParamsFactory)
    factory(definition = StoreSenseNameAndAnimationFactory)
    factory(definition = RequestPackUpdatesFactory)
    // get() matches the exact requested type. If a constructor parameter is declared as an
    // interface, some module must register that interface or bind an implementation to it,
    // otherwise resolution fails even when the implementation class itself is registered.
    factory { StorePaywallTime(get()) }
    factory { StartSelectingDiscountedPlanPurchaseFlow(get()) }
    factory { CheckWhichPaywallShouldBeShown(get()) }
    factory { StoreDiscountPaywallShowTime(get()) }
    factory { CheckIsDiscountedPopupShouldBeShown(get()) }
    // SendEmail, ResendEmail and VerifyCode are separate types that each consumer requests on its
    // own. This module registers them independently and sets no order between them.
    factory { SendEmail(get()) }
    factory { ResendEmail(get()) }
    factory { VerifyCode(get()) }
    factory { CheckIsWhatIsNewPopupShouldBeShown(get()) }
    // DeleteBelvaNia is imported from a utils package rather than a usecase package, but it
    // registers the same way, since Koin only needs the type and its one constructor argument.
    factory { DeleteBelvaNia(get()) }
    // New use cases can go anywhere in the block with the same effect. A second definition for a
    // type that is already here, with no qualifier, replaces or conflicts with the first,
    // depending on the Koin override setting.
    factory { ClearStoreData(get()) }
}
