/*
 * Builds every ViewModel the app asks for by class name, wiring each one from a shared
 * AppComponent and one SavedStateHandle. The constructor creates 56 SwitchingProvider objects and
 * gives each an id from 0 to 55. getViewModelProviders maps each ViewModel's fully qualified class
 * name to its provider. When a provider's get() runs, its id picks one switch case, and that case
 * calls the static helpers and AppComponent factories to build the ViewModel's dependencies.
 * Nothing is cached at this level, so each get() builds a new ViewModel.
 */
package app.main;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.mivelio.feature.askMood.ui.AskMoodViewModel;
import com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel;
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel;
import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel;
import com.mivelio.feature.belvaNia.ui.pick.BelvaNiaPickViewModel;
import com.mivelio.feature.darkMode.ui.DarkThemeViewModel;
import com.mivelio.feature.darkMode.ui.ThemeButtonViewModel;
import com.mivelio.feature.home.ui.HomeViewModel;
import com.mivelio.feature.home.ui.toFriend.MilaDexViewModel;
import com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel;
import com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel;
import com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel;
import com.mivelio.feature.paywall.ui.PaywallViewModel;
import com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel;
import com.mivelio.feature.paywall.ui.specialOffer.SpecialOfferPaywallViewModel;
import com.mivelio.feature.paywall.ui.variants.PaywallVariantViewModel;
import com.mivelio.feature.permission.ui.RequestPushPermissionViewModel;
import com.mivelio.feature.rating.ui.RatingPopupViewModel;
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel;
import com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel;
import com.mivelio.feature.settings.ui.language.LanguagePickerViewModel;
import com.mivelio.feature.settings.ui.modal.SettingModalViewModel;
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel;
import com.mivelio.feature.specialEvents.ui.SpecialEventViewModel;
import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel;
import com.mivelio.libs.inappnotifications.NotificationWidgetViewModel;
import com.mivelio.wory.MainEventsViewModel;
import com.mivelio.feature.home.ui.fromFriend.AnimationFromFriendViewModel;
import com.mivelio.feature.home.ui.nicknameModal.NicknameModalViewModel;
import com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel;
import com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel;
import com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel;
import com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel;
import com.mivelio.wory.feature.chat.ui.level.ChatLevelNotifyViewModel;
import app.chat.ChatChangeMoodUseCase;
import app.chat.data.ChatLevelRepositoryImpl;
import app.friends.RepositoryFlowAdapter;
import app.notifications.ReadNotificationsUseCase;
import context.ContextHolder;
import mood.data.MoodPacksRepository;
import mood.data2.MoodPackMapperImpl;
import onboarding.SetHomeOnboardingSeenUseCase;
import com.mivelio.wory.feature.chat.ui.chat.ChatViewModel;
import com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel;
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel;
import com.mivelio.wory.ui.auth.by_email.EmailSingUpModel;
import com.mivelio.wory.ui.auth.by_google.GoogleLoginViewModel;
import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel;
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel;
import ui.deeplink.DeepLinkListenerViewModel;
import com.mivelio.wory.ui.friend.FriendsScreenViewModel;
import com.mivelio.wory.ui.friend.more.FriendMoreViewModel;
import com.mivelio.wory.ui.friend.profile.FriendProfileViewModel;
import com.mivelio.wory.ui.friend.rename.TorteBexViewModel;
import com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel;
import com.mivelio.wory.ui.logout.LogoutDelegateViewModel;
import com.mivelio.wory.ui.mood.color.MoodColorPickerViewModel;
import com.mivelio.wory.ui.profile.bio.MyBioModalViewModel;
import com.mivelio.wory.ui.profile.user.UserProfileViewModel;
import com.mivelio.wory.ui.splash.SplashViewModel;
import com.mivelio.wory.ui.timeline.TimelineViewModel;
import com.mivelio.wory.ui.welcome.WelcomeViewModel;

import animations.AnimationResultMapper;
import app.auth.usecase.ActionDelegate;
import app.auth.usecase.CommandDelegate;
import app.auth.usecase.DelegatingUseCase;
import app.auth.usecase.LogoutUseCase;
import app.auth.usecase.ReloginUseCase;
import app.auth.usecase.RequestEmailOtpUseCase;
import app.auth.usecase.VerifyCodeAdapter;
import app.belvania.data.BelvaNiaAnimationsRepositoryImpl;
import app.calsato.SenseTabs;
import app.chat.ChatCloseUseCase;
import app.chat.ChatLoadMessagesUseCase;
import app.chat.ChatOpenUseCase;
import app.chat.ChatReadNotificationUseCase;
import app.chat.ChatSaveLastReadMessageIdUseCase;
import app.chat.ChatSendMessageUseCase;
import app.chat.data.ChatSettingsSource;
import app.chat.senses.SenseLayerBuilder;
import app.chat.senses.SenseMoodLayers;
import app.common.MoodEntityMapper;
import app.darkmode.ChangeThemeUseCase;
import app.friends.AskMoodUseCase;
import app.friends.ChatCallAdapter;
import app.friends.DeleteFriendUseCase;
import app.friends.RefreshFriendChatInfoUseCase;
import app.friends.RenameFriendUseCase;
import app.friends.ReportFriendUseCase;
import app.friends.RepositoryCallAdapter;
import app.friends.RepositoryQueryAdapter;
import app.friends.SimpleUseCaseAdapter;
import app.mood.usecase2.ChangeMoodUseCase;
import com.mivelio.feature.brareZo.ui.BrareZoViewModel;
import com.mivelio.feature.evriVan.ui.EvriVanViewModel;
import app.friends3.Intrinsics;
import app.invite.random.SearchForRandomFriendUseCase;
import app.mood.usecase.ChangeMoodColorUseCase;
import app.notifications.RefreshSenseNotificationsUseCase;
import app.permission.SetPermissionRequestedUseCase;
import app.permission.data.PermissionRequestRepositoryImpl;
import app.profile.DeleteProfileUseCase;
import app.profile.SetBioUseCase;
import app.profile.UpdateProfileUseCase;
import app.rating.RatingRepository;
import app.session.SessionSource;
import app.util.DependencyHolder;
import app.util.ViewModelFactoryBase;
import app.vibration.RepositoryAdapter;
import app.vibration.SetVibrationEnabledUseCase;
import belvania.AddBelvaNiaUseCase;
import belvania.DeleteBelvaNiaUseCase;
import belvania.GetAllCustomSensesFlowUseCase;
import calsato.domain.SetLastOpenTabUseCase;
import chatui.ChatUiHelpers;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import darkmode.data.ThemeRepositoryImpl;
import domain.DarkThemePreferences;
import domain.SensesRepository;
import domain.base.BaseFlowUseCase;
import domain.base.BaseUseCase;
import domain.session.IncrementSessionsCountUseCase;
import domain.subscription.GetSubscriptionUseCase;
import friends.GetFriendUseCase;
import invite.AcceptInviteLinkUseCase;
import invite.ChatConfigUseCase;
import language.SetLanguageUseCase;
import language.store.StoreLanguageHolder;
import lasttab.LastOpenTabUseCase;
import nickname.NicknameValidator;
import session.SyncLocalDateUseCase;
import sense.SendSenseAdapter;
import sense.SendSenseUseCase;
import signin.CredentialHelper;
import subscriptions.ObserveStoreUseCase;
import tracking.Tracker;
import usecase.ListenHomeStatesUseCase;
import usecase.RefreshAvatarsUseCase;
import usecases.CheckShouldShowPopupUseCase;
import usecases.ObserveProfileUseCase;
import usecases.SensesRepositoryUseCase;
import usecases.StatsFlowUseCase;
import validation.BirthdayValidator;
import zone.ZoneProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;

/**
 * One instance serves one SavedStateHandle. All 56 providers point back to it, so every ViewModel
 * built through it that takes a handle receives that same handle.
 */
public final class ViewModelFactories extends ViewModelFactoryBase {
  /**
   * This is the same component that the constructor hands to every SwitchingProvider. Inside
   * get(), appComponent and viewModelFactories.appComponent therefore reach the same object, and
   * the cases mix the two forms freely.
   */
  public final AppComponent appComponent;

  /**
   * It is read only inside SwitchingProvider.get(), through viewModelFactories. Cases such as 5,
   * 6, 7, 9 and 11 pass it on unchanged as a constructor argument.
   */
  public final SavedStateHandle savedStateHandle;


  /**
   * Each provider field is raw-typed and gets its id in the constructor. The order of the
   * declarations is not the id order: evriVanViewModel is declared near the end but gets id 23.
   * What links a field to its ViewModel is the id in the constructor together with the case of the
   * same number.
   */
  public SwitchingProvider animationFromFriendViewModel;

  public SwitchingProvider milaDexViewModel;

  public SwitchingProvider askMoodViewModel;

  public SwitchingProvider chatEnterButtonViewModel;






  public SwitchingProvider chatFirstMessageViewModel;

  public SwitchingProvider chatLevelNotifyViewModel;

  public SwitchingProvider chatBrareZoViewModel;

  public SwitchingProvider chatSendSenseViewModel;

  public SwitchingProvider chatSenseAnimationControllerViewModel;

  public SwitchingProvider chatViewModel;

  public SwitchingProvider belvaNiaCreateViewModel;

  public SwitchingProvider belvaNiaPickViewModel;

  public SwitchingProvider belvaNiaSubScreenViewModel;

  public SwitchingProvider belvaNiaTabViewModel;

  public SwitchingProvider darkThemeViewModel;

  public SwitchingProvider deepLinkListenerViewModel;

  public SwitchingProvider defaultVariantPaywallViewModel;

  public SwitchingProvider emailOtpViewModel;

  public SwitchingProvider emailSingUpViewModel;

  public SwitchingProvider friendMoreViewModel;

  public SwitchingProvider friendProfileViewModel;

  public SwitchingProvider torteBexViewModel;

  public SwitchingProvider friendReportScreenViewModel;


  public SwitchingProvider friendsScreenViewModel;

  public SwitchingProvider googleLoginViewModel;


  public SwitchingProvider homeOnboardingViewModel;

  public SwitchingProvider homeViewModel;

  public SwitchingProvider inviteScreenViewModel;

  public SwitchingProvider languagePickerViewModel;

  public SwitchingProvider logoutDelegateViewModel;

  public SwitchingProvider mainEventsViewModel;

  public SwitchingProvider renviNiaFriendViewModel;

  public SwitchingProvider moodColorPickerViewModel;


  public SwitchingProvider evriVanViewModel;

  public SwitchingProvider myBioModalViewModel;


  public SwitchingProvider brareZoViewModel;

  public SwitchingProvider nicknameModalViewModel;

  public SwitchingProvider notificationWidgetViewModel;

  public SwitchingProvider paywallVariantViewModel;

  public SwitchingProvider paywallViewModel;

  public SwitchingProvider ratingPopupViewModel;

  public SwitchingProvider requestPushPermissionViewModel;

  public SwitchingProvider sensesPickerViewModel;

  public SwitchingProvider settingModalViewModel;

  public SwitchingProvider settingsAdditionalViewModel;

  public SwitchingProvider settingsProfileViewModel;

  public SwitchingProvider shareQrViewModel;

  public SwitchingProvider singUpInfoScreenViewModel;

  public SwitchingProvider specialEventViewModel;

  public SwitchingProvider specialOfferPaywallViewModel;

  public SwitchingProvider splashViewModel;

  public SwitchingProvider themeButtonViewModel;

  public SwitchingProvider timelineViewModel;

  public SwitchingProvider universalPopupViewModel;

  public SwitchingProvider userProfileViewModel;

  public SwitchingProvider welcomeViewModel;

  public ViewModelFactories(AppComponent appComponent,
      ViewModelCBuilder viewModelCBuilder,
      SavedStateHandle savedStateHandle) {

    // Both fields are set before the providers are created. This order does not matter to the
    // providers, because they read viewModelFactories fields only later, when get() is called.
    this.appComponent = appComponent;
    this.savedStateHandle = savedStateHandle;
    // Ids run from 0 to 55 with no gaps, and no id is used twice. The default branch in get()
    // throws, so an id with no matching case fails only when that provider is first asked for a
    // ViewModel.
    this.animationFromFriendViewModel = new SwitchingProvider<>(appComponent, this, 0);
    this.milaDexViewModel = new SwitchingProvider<>(appComponent, this, 1);
    this.askMoodViewModel = new SwitchingProvider<>(appComponent, this, 2);
    this.chatEnterButtonViewModel = new SwitchingProvider<>(appComponent, this, 3);
    this.chatFirstMessageViewModel = new SwitchingProvider<>(appComponent, this, 4);
    this.chatLevelNotifyViewModel = new SwitchingProvider<>(appComponent, this, 5);
    this.chatBrareZoViewModel = new SwitchingProvider<>(appComponent, this, 6);
    this.chatSendSenseViewModel = new SwitchingProvider<>(appComponent, this, 7);
    this.chatSenseAnimationControllerViewModel = new SwitchingProvider<>(appComponent, this, 8);
    this.chatViewModel = new SwitchingProvider<>(appComponent, this, 9);
    this.belvaNiaCreateViewModel = new SwitchingProvider<>(appComponent, this, 10);
    this.belvaNiaPickViewModel = new SwitchingProvider<>(appComponent, this, 11);
    this.belvaNiaSubScreenViewModel = new SwitchingProvider<>(appComponent, this, 12);
    this.belvaNiaTabViewModel = new SwitchingProvider<>(appComponent, this, 13);
    this.darkThemeViewModel = new SwitchingProvider<>(appComponent, this, 14);
    this.deepLinkListenerViewModel = new SwitchingProvider<>(appComponent, this, 15);
    this.defaultVariantPaywallViewModel = new SwitchingProvider<>(appComponent, this, 16);
    this.emailOtpViewModel = new SwitchingProvider<>(appComponent, this, 17);
    this.emailSingUpViewModel = new SwitchingProvider<>(appComponent, this, 18);
    this.friendMoreViewModel = new SwitchingProvider<>(appComponent, this, 19);
    this.friendProfileViewModel = new SwitchingProvider<>(appComponent, this, 20);
    this.torteBexViewModel = new SwitchingProvider<>(appComponent, this, 21);
    this.friendReportScreenViewModel = new SwitchingProvider<>(appComponent, this, 22);
    this.evriVanViewModel = new SwitchingProvider<>(appComponent, this, 23);
    this.friendsScreenViewModel = new SwitchingProvider<>(appComponent, this, 24);
    this.googleLoginViewModel = new SwitchingProvider<>(appComponent, this, 25);
    this.homeOnboardingViewModel = new SwitchingProvider<>(appComponent, this, 26);
    this.homeViewModel = new SwitchingProvider<>(appComponent, this, 27);
    this.inviteScreenViewModel = new SwitchingProvider<>(appComponent, this, 28);
    this.languagePickerViewModel = new SwitchingProvider<>(appComponent, this, 29);
    this.logoutDelegateViewModel = new SwitchingProvider<>(appComponent, this, 30);
    this.mainEventsViewModel = new SwitchingProvider<>(appComponent, this, 31);
    this.renviNiaFriendViewModel = new SwitchingProvider<>(appComponent, this, 32);
    this.moodColorPickerViewModel = new SwitchingProvider<>(appComponent, this, 33);
    this.brareZoViewModel = new SwitchingProvider<>(appComponent, this, 34);
    this.myBioModalViewModel = new SwitchingProvider<>(appComponent, this, 35);
    this.nicknameModalViewModel = new SwitchingProvider<>(appComponent, this, 36);
    this.notificationWidgetViewModel = new SwitchingProvider<>(appComponent, this, 37);
    this.paywallVariantViewModel = new SwitchingProvider<>(appComponent, this, 38);
    this.paywallViewModel = new SwitchingProvider<>(appComponent, this, 39);
    this.ratingPopupViewModel = new SwitchingProvider<>(appComponent, this, 40);
    this.requestPushPermissionViewModel = new SwitchingProvider<>(appComponent, this, 41);
    this.sensesPickerViewModel = new SwitchingProvider<>(appComponent, this, 42);
    this.settingModalViewModel = new SwitchingProvider<>(appComponent, this, 43);
    this.settingsAdditionalViewModel = new SwitchingProvider<>(appComponent, this, 44);
    this.settingsProfileViewModel = new SwitchingProvider<>(appComponent, this, 45);
    this.shareQrViewModel = new SwitchingProvider<>(appComponent, this, 46);
    this.singUpInfoScreenViewModel = new SwitchingProvider<>(appComponent, this, 47);
    this.specialEventViewModel = new SwitchingProvider<>(appComponent, this, 48);
    this.specialOfferPaywallViewModel = new SwitchingProvider<>(appComponent, this, 49);
    this.splashViewModel = new SwitchingProvider<>(appComponent, this, 50);
    this.themeButtonViewModel = new SwitchingProvider<>(appComponent, this, 51);
    this.timelineViewModel = new SwitchingProvider<>(appComponent, this, 52);
    this.universalPopupViewModel = new SwitchingProvider<>(appComponent, this, 53);
    this.userProfileViewModel = new SwitchingProvider<>(appComponent, this, 54);
    this.welcomeViewModel = new SwitchingProvider<>(appComponent, this, 55);
  }

  public static ChangeThemeUseCase createThemeSwitcher(ViewModelFactories factories) {
    // Each call builds a new ThemeRepositoryImpl over themeStoreProvider.get(). Cases 44 and 51
    // call it, and case 51 also calls createThemeInteractor, so that ViewModel ends up with two
    // theme repositories.
    return new ChangeThemeUseCase(new ThemeRepositoryImpl(factories.appComponent.themeStoreProvider.get()));
  }

  /**
   * the argument order must follow MoodPacksRepository's constructor. MoodEntityMapper is built
   * twice and reminderProvider is read twice, once for the pack mapper and once passed directly.
   * Used by cases 6 and 26, each getting its own repository
   */
  public static RepositoryFlowAdapter createMoodFetchUseCase(ViewModelFactories factories) {
    // The component is read once into a local, but every provider get() below still runs on each
    // call. Each call therefore makes a new MoodPacksRepository with seven arguments, and case 34
    // calls this helper as well.
    AppComponent component = factories.appComponent;
    return new RepositoryFlowAdapter(new MoodPacksRepository(
        new MoodEntityMapper(),
        new MoodPackMapperImpl(component.reminderProvider.get()),
        component.pregnancyProvider.get(),
        component.createFeedResources(),
        component.createFeedFormatter(),
        new MoodEntityMapper(),
        component.reminderProvider.get()));
  }

  public static DarkThemePreferences createThemeInteractor(ViewModelFactories factories) {
    // This is the preferences-side wrapper over the same theme store that createThemeSwitcher
    // uses. Cases 13, 14 and 51 take it, and each gets its own ThemeRepositoryImpl.
    return new DarkThemePreferences(new ThemeRepositoryImpl(factories.appComponent.themeStoreProvider.get()));
  }

  /**
   * read side of the vibration setting, used by cases 1 and 44. Case 44 pairs it with a
   * SetVibrationEnabledUseCase over a second DependencyHolder on the same provider
   */
  public static RepositoryAdapter createVibrationOperation(ViewModelFactories factories) {
    // Cases 0 and 8 call this helper too. Each call wraps a fresh vibrationSettingsProvider.get()
    // result in a new DependencyHolder.
    return new RepositoryAdapter(new DependencyHolder(factories.appComponent.vibrationSettingsProvider.get()));
  }

  /**
   * shared by cases 30 and 43. Arguments go in the order auth repository, notifications
   * repository, session-counter holder, profile repository, as LogoutUseCase expects
   */
  public static LogoutUseCase createLogoutInteractor(ViewModelFactories factories) {
    // Only the rating input is wrapped, in a DependencyHolder. The auth, notifications and profile
    // repositories are new objects from their AppComponent factories on every call, so cases 30
    // and 43 never share them.
    return new LogoutUseCase(
        factories.appComponent.createAuthRepository(),
        AppComponent.createNotificationsRepository(factories.appComponent),
        new DependencyHolder(factories.appComponent.ratingProvider.get()),
        factories.appComponent.createProfileRepository());
  }

  @Override
  public final Map<String, Provider<ViewModel>> getViewModelProviders() {
    // 56 equals the number of builder.put calls below and the number of cases. Keep all three
    // in step when adding or removing a ViewModel
    Map<String, Provider<ViewModel>> builder = new HashMap<>(56);
    // Each key is the fully qualified name of the class the paired provider builds, and it matches
    // the imports. Two keys end in "Model" rather than "ViewModel": EmailSingUpModel and
    // SingUpInfoScreenModel. Their fields keep the longer names, so a rename must change the key
    // string and not only the field. If two puts used the same key, the later provider would
    // silently replace the earlier one.
    builder.put("com.mivelio.feature.home.ui.fromFriend.AnimationFromFriendViewModel", animationFromFriendViewModel);
    builder.put("com.mivelio.feature.home.ui.toFriend.MilaDexViewModel", milaDexViewModel);
    builder.put("com.mivelio.feature.askMood.ui.AskMoodViewModel", askMoodViewModel);
    builder.put("com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel", chatEnterButtonViewModel);
    builder.put("com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel", chatFirstMessageViewModel);
    builder.put("com.mivelio.wory.feature.chat.ui.level.ChatLevelNotifyViewModel", chatLevelNotifyViewModel);
    builder.put("com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel", chatBrareZoViewModel);
    builder.put("com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel", chatSendSenseViewModel);
    builder.put("com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel", chatSenseAnimationControllerViewModel);
    builder.put("com.mivelio.wory.feature.chat.ui.chat.ChatViewModel", chatViewModel);
    builder.put("com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel", belvaNiaCreateViewModel);
    builder.put("com.mivelio.feature.belvaNia.ui.pick.BelvaNiaPickViewModel", belvaNiaPickViewModel);
    builder.put("com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel", belvaNiaSubScreenViewModel);
    builder.put("com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel", belvaNiaTabViewModel);
    builder.put("com.mivelio.feature.darkMode.ui.DarkThemeViewModel", darkThemeViewModel);
    builder.put("ui.deeplink.DeepLinkListenerViewModel", deepLinkListenerViewModel);
    builder.put("com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel", defaultVariantPaywallViewModel);
    builder.put("com.mivelio.wory.ui.auth.otp.EmailOtpViewModel", emailOtpViewModel);
    builder.put("com.mivelio.wory.ui.auth.by_email.EmailSingUpModel", emailSingUpViewModel);
    builder.put("com.mivelio.wory.ui.friend.more.FriendMoreViewModel", friendMoreViewModel);
    builder.put("com.mivelio.wory.ui.friend.profile.FriendProfileViewModel", friendProfileViewModel);
    builder.put("com.mivelio.wory.ui.friend.rename.TorteBexViewModel", torteBexViewModel);
    builder.put("com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel", friendReportScreenViewModel);
    builder.put("com.mivelio.feature.evriVan.ui.EvriVanViewModel", evriVanViewModel);
    builder.put("com.mivelio.wory.ui.friend.FriendsScreenViewModel", friendsScreenViewModel);
    builder.put("com.mivelio.wory.ui.auth.by_google.GoogleLoginViewModel", googleLoginViewModel);
    builder.put("com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel", homeOnboardingViewModel);
    builder.put("com.mivelio.feature.home.ui.HomeViewModel", homeViewModel);
    builder.put("com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel", inviteScreenViewModel);
    builder.put("com.mivelio.feature.settings.ui.language.LanguagePickerViewModel", languagePickerViewModel);
    builder.put("com.mivelio.wory.ui.logout.LogoutDelegateViewModel", logoutDelegateViewModel);
    builder.put("com.mivelio.wory.MainEventsViewModel", mainEventsViewModel);
    builder.put("com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel", renviNiaFriendViewModel);
    builder.put("com.mivelio.wory.ui.mood.color.MoodColorPickerViewModel", moodColorPickerViewModel);
    builder.put("com.mivelio.feature.brareZo.ui.BrareZoViewModel", brareZoViewModel);
    builder.put("com.mivelio.wory.ui.profile.bio.MyBioModalViewModel", myBioModalViewModel);
    builder.put("com.mivelio.feature.home.ui.nicknameModal.NicknameModalViewModel", nicknameModalViewModel);
    builder.put("com.mivelio.libs.inappnotifications.NotificationWidgetViewModel", notificationWidgetViewModel);
    builder.put("com.mivelio.feature.paywall.ui.variants.PaywallVariantViewModel", paywallVariantViewModel);
    builder.put("com.mivelio.feature.paywall.ui.PaywallViewModel", paywallViewModel);
    builder.put("com.mivelio.feature.rating.ui.RatingPopupViewModel", ratingPopupViewModel);
    builder.put("com.mivelio.feature.permission.ui.RequestPushPermissionViewModel", requestPushPermissionViewModel);
    builder.put("com.mivelio.feature.calsaTo.ui.SensesPickerViewModel", sensesPickerViewModel);
    builder.put("com.mivelio.feature.settings.ui.modal.SettingModalViewModel", settingModalViewModel);
    builder.put("com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel", settingsAdditionalViewModel);
    builder.put("com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel", settingsProfileViewModel);
    builder.put("com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel", shareQrViewModel);
    builder.put("com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel", singUpInfoScreenViewModel);
    builder.put("com.mivelio.feature.specialEvents.ui.SpecialEventViewModel", specialEventViewModel);
    builder.put("com.mivelio.feature.paywall.ui.specialOffer.SpecialOfferPaywallViewModel", specialOfferPaywallViewModel);
    builder.put("com.mivelio.wory.ui.splash.SplashViewModel", splashViewModel);
    builder.put("com.mivelio.feature.darkMode.ui.ThemeButtonViewModel", themeButtonViewModel);
    builder.put("com.mivelio.wory.ui.timeline.TimelineViewModel", timelineViewModel);
    builder.put("com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel", universalPopupViewModel);
    builder.put("com.mivelio.wory.ui.profile.user.UserProfileViewModel", userProfileViewModel);
    builder.put("com.mivelio.wory.ui.welcome.WelcomeViewModel", welcomeViewModel);
    // The HashMap is local and handed out only through this read-only view, so callers cannot add
    // or swap providers. Each call builds a fresh map, but the providers in it are the same field
    // objects every time.
    Map<String, Provider<ViewModel>> map = Collections.unmodifiableMap(builder);
    return map;
  }

  /**
   * reads the custom-sense store directly, not through BelvaNiaRepository. Used by cases 10, 11
   * and 13
   */
  public static GetAllCustomSensesFlowUseCase createBelvaNiaOperation(ViewModelFactories factories) {
    // belvaNiaStoreProvider.get() runs on each call. Case 10 reads the same provider twice more,
    // for its add and delete use cases.
    return new GetAllCustomSensesFlowUseCase(factories.appComponent.belvaNiaStoreProvider.get());
  }

  public static RepositoryCallAdapter createFriendsObserveUseCase(ViewModelFactories factories) {
    // Cases 3, 8 and 20 use this helper. Each call wraps a new friends repository in a
    // RepositoryCallAdapter.
    return new RepositoryCallAdapter(factories.appComponent.createFriendsRepository());
  }

  public static GetFriendUseCase createFriendsLoadUseCase(ViewModelFactories factories) {
    // Cases 6, 7, 19, 21 and 22 use this helper. Each call gets a new friends repository inside a
    // GetFriendUseCase.
    return new GetFriendUseCase(factories.appComponent.createFriendsRepository());
  }

  public static SimpleUseCaseAdapter createFriendsListUseCase(ViewModelFactories factories) {
    // Cases 0, 1 and 23 use this helper. SimpleUseCaseAdapter also wraps the mood and packs
    // repositories in other cases, so the class alone does not mark friends data.
    return new SimpleUseCaseAdapter(factories.appComponent.createFriendsRepository());
  }

  /**
   * the offered subscription for the paywall cases 16, 38 and 49. Case 39 observes the store
   * instead, each over its own billing repository
   */
  public static GetSubscriptionUseCase createBillingUseCase(ViewModelFactories factories) {
    // The billing repository comes from a static AppComponent factory that takes the component as
    // its argument. Each call therefore yields a separate repository.
    return new GetSubscriptionUseCase(AppComponent.createBillingRepository(factories.appComponent));
  }

  /**
   * the most widely shared helper. Every caller gets its own ObserveProfileUseCase over a new
   * profile repository
   */
  public static ObserveProfileUseCase createUserUseCase(ViewModelFactories factories) {
    // The callers are cases 0, 6, 8, 27, 28, 32, 34, 35, 36 and 54.
    return new ObserveProfileUseCase(factories.appComponent.createProfileRepository());
  }

  public static SendSenseAdapter createSenseUseCase(ViewModelFactories factories) {
    // Cases 0, 1 and 8 use this helper. Cases 1 and 8 also build a SendSenseUseCase over a second
    // sense repository, so each of those ViewModels holds two.
    return new SendSenseAdapter(AppComponent.createSenseRepository(factories.appComponent));
  }

  /**
   * used by cases 45 and 47 for the nickname rules. Each call wraps a new nickname check over a
   * new profile repository
   */
  public static DependencyHolder createNicknameConfigHolder(ViewModelFactories factories) {
    // Case 36 passes a bare NicknameValidator instead, so the holder wrapping is what these two
    // cases' constructors take.
    return new DependencyHolder(new NicknameValidator(factories.appComponent.createProfileRepository()));
  }

  public static UpdateProfileUseCase createUpdateProfileUseCase(ViewModelFactories factories) {
    // Cases 36, 45 and 47 use this helper. Each gets its own UpdateProfileUseCase and profile
    // repository.
    return new UpdateProfileUseCase(factories.appComponent.createProfileRepository());
  }

  public static CredentialHelper createCredentialHelper(ViewModelFactories factories) {
    // The context comes from the component's Application through the Hilt module's static
    // provideContext. Cases 17, 47 and 55 each get a new CredentialHelper.
    return new CredentialHelper(ApplicationContextModule_ProvideContextFactory.provideContext(factories.appComponent.getApplication()));
  }

  /**
   * One class serves all 56 ViewModels, and the int id chooses which constructor runs. A Provider
   * for every ViewModel type is then just an object with a different id, and they all share one
   * get() body.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * This is the same component as viewModelFactories.appComponent. The cases use this field for
     * provider reads passed straight to a constructor.
     */
    public final AppComponent appComponent;

    /**
     * This back-reference gives get() the static helpers' argument and the shared
     * savedStateHandle.
     */
    public final ViewModelFactories viewModelFactories;

    /**
     * This is fixed at construction, and it must equal the case number that builds the class this
     * provider is mapped to in getViewModelProviders.
     */
    public final int id;

    public SwitchingProvider(AppComponent appComponent,
        ViewModelFactories viewModelFactories, int id) {
      this.appComponent = appComponent;
      this.viewModelFactories = viewModelFactories;
      this.id = id;
    }

    /**
     * The (T) casts are unchecked, so a mismatched id would surface as a ClassCastException at the
     * caller, not here. Every case builds with new, so repeated get() calls never return the same
     * ViewModel.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        // two separate notifications repositories are built, one for the sync and one for the read
        case 0: // com.mivelio.feature.home.ui.fromFriend.AnimationFromFriendViewModel
        // This constructor takes ten arguments, and four of them come from static helpers that
        // each build their own repository. The storage and events providers are read from the
        // component directly.
        return (T) new AnimationFromFriendViewModel(
            AppComponent.createHapticFeedback(appComponent),
            createUserUseCase(viewModelFactories),
            createFriendsListUseCase(viewModelFactories),
            new SyncLocalDateUseCase(AppComponent.createNotificationsRepository(viewModelFactories.appComponent)),
            createSenseUseCase(viewModelFactories),
            new ReadNotificationsUseCase(AppComponent.createNotificationsRepository(viewModelFactories.appComponent)),
            createVibrationOperation(viewModelFactories),
            new ZoneProvider(),
            appComponent.storageProvider.get(),
            appComponent.eventsRepositoryProvider.get());

        case 1: // com.mivelio.feature.home.ui.toFriend.MilaDexViewModel
        // The profile repository is wrapped directly in a RepositoryCallAdapter instead of going
        // through createUserUseCase. The sense repository is built twice, once inside
        // createSenseUseCase and once for SendSenseUseCase.
        return (T) new MilaDexViewModel(
            AppComponent.createHapticFeedback(appComponent),
            new RepositoryCallAdapter(viewModelFactories.appComponent.createProfileRepository()),
            createFriendsListUseCase(viewModelFactories),
            createSenseUseCase(viewModelFactories),
            createVibrationOperation(viewModelFactories),
            new SendSenseUseCase(AppComponent.createSenseRepository(viewModelFactories.appComponent)),
            new ZoneProvider(),
            appComponent.eventsRepositoryProvider.get());

        case 2: // com.mivelio.feature.askMood.ui.AskMoodViewModel
        // AskMoodUseCase gets a new friends repository. Its other two arguments are plain provider
        // reads.
        return (T) new AskMoodViewModel(
            new AskMoodUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.friendsAnalyticsProvider.get());

        // chatHintsRepositoryProvider is read for the hint; the remote settings stand where the
        // first version checked the hints
        case 3: // com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel
        // ChatConfigUseCase is built twice over two different sources, first the hints repository
        // and then the chat repository. The banner input passes through three layers:
        // DependencyHolder, ChatSettingsSource and CommandDelegate.
        return (T) new ChatEnterButtonViewModel(
            new ChatConfigUseCase(viewModelFactories.appComponent.chatHintsRepositoryProvider.get()),
            new CommandDelegate(new ChatSettingsSource(new DependencyHolder(viewModelFactories.appComponent.bannerProvider.get()))),
            new ChatConfigUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            createFriendsObserveUseCase(viewModelFactories),
            appComponent.storageProvider.get(),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.chatAnalyticsProvider.get());

        // the hint chain, remote config through the hints source and its mapper, is the scoped
        // chat hints repository
        case 4: // com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel
        // Unlike case 3, this one takes only the hint use case and the events repository, and no
        // saved-state handle.
        return (T) new ChatFirstMessageViewModel(
            new ChatConfigUseCase(viewModelFactories.appComponent.chatHintsRepositoryProvider.get()),
            appComponent.eventsRepositoryProvider.get());

        // the level repository is built here over the scoped profile, chat settings and socket.
        // The level notice gets the application context
        case 5: { // com.mivelio.wory.feature.chat.ui.level.ChatLevelNotifyViewModel
        // The braces give this local its own scope. Cases 10, 27 and 40 declare a variable with
        // the same name, and without the blocks they would all share the switch body's scope and
        // the code would not compile.
        AppComponent component = viewModelFactories.appComponent;
        return (T) new ChatLevelNotifyViewModel(
            new ChatLevelRepositoryImpl(
                component.pregnancyProvider.get(),
                component.createChatLocalDataSource(),
                component.chatMessageSourceProvider.get()),
            viewModelFactories.appComponent.chatFriendsProvider.get(),
            new ContextHolder(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.appComponent.getApplication())),
            viewModelFactories.savedStateHandle);
        }

        // ChatChangeMoodUseCase also takes the chat profile repository, plus the saved-state
        // handle. Two mood repositories are built, one per use case
        case 6: // com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel
        // The saved-state handle goes last. The mood repository is built twice for the two
        // adapters, besides the MoodPacksRepository that createMoodFetchUseCase makes.
        return (T) new ChatBrareZoViewModel(
            createUserUseCase(viewModelFactories),
            createMoodFetchUseCase(viewModelFactories),
            new SimpleUseCaseAdapter(AppComponent.createMoodRepository(viewModelFactories.appComponent)),
            new ChatChangeMoodUseCase(
                AppComponent.createMoodRepository(viewModelFactories.appComponent),
                viewModelFactories.appComponent.chatFriendsProvider.get()),
            createFriendsLoadUseCase(viewModelFactories),
            AppComponent.createMoodColorMapper(appComponent),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.moodAnalyticsProvider.get(),
            viewModelFactories.savedStateHandle);

        // takes the same inputs as case 42 in a different order. Argument order follows each
        // constructor, so do not copy one case's list into the other. The set and last-tab use
        // cases each get their own sense-tab repository
        case 7: // com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel
        // The packs repository feeds SensesRepositoryUseCase, and createPacksLocalDataSource runs
        // twice. SenseTabs.INSTANCE is a shared singleton rather than a new object.
        return (T) new ChatSendSenseViewModel(
            new SensesRepositoryUseCase(viewModelFactories.appComponent.createPacksRepository()),
            createFriendsLoadUseCase(viewModelFactories),
            new LastOpenTabUseCase(viewModelFactories.appComponent.createPacksLocalDataSource()),
            new SetLastOpenTabUseCase(viewModelFactories.appComponent.createPacksLocalDataSource()),
            appComponent.eventsRepositoryProvider.get(),
            SenseTabs.INSTANCE,
            appComponent.packsAnalyticsProvider.get(),
            viewModelFactories.savedStateHandle);

        case 8: // com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel
        // chatRepositoryProvider is read three times, and each read goes into a different wrapper:
        // ActionDelegate, ChatReadNotificationUseCase and RepositoryAdapter. As in case 1, two
        // sense repositories are built.
        return (T) new ChatSenseAnimationControllerViewModel(
            createUserUseCase(viewModelFactories),
            createFriendsObserveUseCase(viewModelFactories),
            new ActionDelegate(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            createSenseUseCase(viewModelFactories),
            new SendSenseUseCase(AppComponent.createSenseRepository(viewModelFactories.appComponent)),
            new ChatReadNotificationUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new RepositoryAdapter(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            createVibrationOperation(viewModelFactories),
            AppComponent.createHapticFeedback(appComponent),
            viewModelFactories.savedStateHandle);

        // chatRepositoryProvider is read five times and chatFriendsProvider twice. Both are
        // scoped, so the reads share one object each
        case 9: // com.mivelio.wory.feature.chat.ui.chat.ChatViewModel
        // The ReloginUseCase at the end builds its three repositories through the appComponent
        // field rather than viewModelFactories. Because both name one component, the result is the
        // same.
        return (T) new ChatViewModel(
            viewModelFactories.appComponent.chatFriendsProvider.get(),
            new ChatOpenUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new ChatCloseUseCase(
                viewModelFactories.appComponent.chatRepositoryProvider.get(),
                viewModelFactories.appComponent.chatFriendsProvider.get()),
            new ChatLoadMessagesUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new ChatSendMessageUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            viewModelFactories.appComponent.chatRepositoryProvider.get(),
            new ChatSaveLastReadMessageIdUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new ChatUiHelpers(),
            viewModelFactories.savedStateHandle,
            appComponent.placeholderProvider.get(),
            appComponent.chatAnalyticsProvider.get(),
            new ReloginUseCase(
                appComponent.createProfileRepository(),
                AppComponent.createTimelineRepository(appComponent),
                appComponent.createFriendsRepository()));

        // the animations repository is assembled inline here and nowhere else. Its argument order
        // follows that constructor
        case 10: { // com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
        AppComponent component = viewModelFactories.appComponent;
        // eventsRepositoryProvider.get() is passed twice, as the sixth and ninth arguments.
        // SenseMoodLayers is made twice, once inside SenseLayerBuilder and once passed on its own.
        // belvaNiaStoreProvider is read three times: by the helper, by the add use case and by the
        // delete use case.
        return (T) new BelvaNiaCreateViewModel(
            new SensesRepository(new BelvaNiaAnimationsRepositoryImpl(
                component.createSenseAssetLoader(),
                new SenseLayerBuilder(new SenseMoodLayers()),
                new AnimationResultMapper(),
                new SenseMoodLayers(),
                component.dayProvider.get(),
                component.pregnancyProvider.get(),
                component.createFeedMapper(),
                component.cycleProvider.get(),
                new MoodEntityMapper(),
                component.loggerProvider.get())),
            createBelvaNiaOperation(viewModelFactories),
            AppComponent.createPremiumStatusUseCase(viewModelFactories.appComponent),
            new AddBelvaNiaUseCase(viewModelFactories.appComponent.belvaNiaStoreProvider.get()),
            new DeleteBelvaNiaUseCase(viewModelFactories.appComponent.belvaNiaStoreProvider.get()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.cupProvider.get(),
            appComponent.paywallAnalyticsProvider.get(),
            appComponent.eventsRepositoryProvider.get());
        }

        case 11: // com.mivelio.feature.belvaNia.ui.pick.BelvaNiaPickViewModel
        // This case shares the custom-sense read with cases 10 and 13, and it takes the
        // saved-state handle.
        return (T) new BelvaNiaPickViewModel(
            createBelvaNiaOperation(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle);

        case 12: // com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel
        // This ViewModel has a no-argument constructor, so no component or handle is used.
        return (T) new BelvaNiaSubScreenViewModel();

        case 13: // com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
        // The cast to BaseFlowUseCase is checked at run time against the helper's
        // GetAllCustomSensesFlowUseCase. The theme interactor is the last of six arguments.
        return (T) new BelvaNiaTabViewModel(
            (BaseFlowUseCase) createBelvaNiaOperation(viewModelFactories),
            new DeleteBelvaNiaUseCase(viewModelFactories.appComponent.belvaNiaStoreProvider.get()),
            AppComponent.createPremiumStatusUseCase(viewModelFactories.appComponent),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.paywallAnalyticsProvider.get(),
            createThemeInteractor(viewModelFactories));

        case 14: // com.mivelio.feature.darkMode.ui.DarkThemeViewModel
        // The theme interactor gets its own ThemeRepositoryImpl, separate from the one any other
        // ViewModel holds.
        return (T) new DarkThemeViewModel(
            createThemeInteractor(viewModelFactories),
            appComponent.eventsRepositoryProvider.get());

        case 15: // ui.deeplink.DeepLinkListenerViewModel
        // AcceptInviteLinkUseCase gets a new invites repository from the static AppComponent
        // factory.
        return (T) new DeepLinkListenerViewModel(
            appComponent.placeholderProvider.get(),
            new AcceptInviteLinkUseCase(AppComponent.createInvitesRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get());

        case 16: // com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel
        // This is the first of the three paywall cases that read the offered subscription through
        // createBillingUseCase.
        return (T) new DefaultVariantPaywallViewModel(
            createBillingUseCase(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle);

        case 17: // com.mivelio.wory.ui.auth.otp.EmailOtpViewModel
        // The auth repository is built twice, once for requesting the code and once for verifying
        // it. The credential helper brings the application context.
        return (T) new EmailOtpViewModel(
            new RequestEmailOtpUseCase(viewModelFactories.appComponent.createAuthRepository()),
            new VerifyCodeAdapter(viewModelFactories.appComponent.createAuthRepository()),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle,
            createCredentialHelper(viewModelFactories),
            appComponent.ovulationProvider.get());

        case 18: // com.mivelio.wory.ui.auth.by_email.EmailSingUpModel
        // This case holds only the request side of the code flow. Case 17 adds verification.
        return (T) new EmailSingUpModel(
            new RequestEmailOtpUseCase(viewModelFactories.appComponent.createAuthRepository()),
            appComponent.eventsRepositoryProvider.get());

        case 19: // com.mivelio.wory.ui.friend.more.FriendMoreViewModel
        // Delete and load each get their own friends repository. The saved-state handle is last.
        return (T) new FriendMoreViewModel(
            new DeleteFriendUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            createFriendsLoadUseCase(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle);

        case 20: // com.mivelio.wory.ui.friend.profile.FriendProfileViewModel
        // This ViewModel observes friends through createFriendsObserveUseCase and takes
        // screenEventsProvider rather than eventsRepositoryProvider.
        return (T) new FriendProfileViewModel(
            createFriendsObserveUseCase(viewModelFactories),
            new ZoneProvider(),
            appComponent.screenEventsProvider.get());

        case 21: // com.mivelio.wory.ui.friend.rename.TorteBexViewModel
        // Loading and renaming use separate friends repositories, and the saved-state handle comes
        // last.
        return (T) new TorteBexViewModel(
            createFriendsLoadUseCase(viewModelFactories),
            new RenameFriendUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle);

        case 22: // com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel
        // This case takes both eventsRepositoryProvider and screenEventsProvider, in that order,
        // before the handle.
        return (T) new FriendReportScreenViewModel(
            createFriendsLoadUseCase(viewModelFactories),
            new ReportFriendUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.screenEventsProvider.get(),
            viewModelFactories.savedStateHandle);

        case 23: // com.mivelio.feature.evriVan.ui.EvriVanViewModel
        // The friends list comes from createFriendsListUseCase, as in cases 0 and 1.
        return (T) new EvriVanViewModel(
            createFriendsListUseCase(viewModelFactories),
            new ZoneProvider(),
            appComponent.eventsRepositoryProvider.get());

        case 24: // com.mivelio.wory.ui.friend.FriendsScreenViewModel
        // The only dependency is the shared saved-state handle.
        return (T) new FriendsScreenViewModel(viewModelFactories.savedStateHandle);

        case 25: // com.mivelio.wory.ui.auth.by_google.GoogleLoginViewModel
        // The only dependency is deviceSettingsProvider.get(). Case 55 reads the same provider.
        return (T) new GoogleLoginViewModel(appComponent.deviceSettingsProvider.get());

        // the relogin gets its own profile, timeline and friends repositories. This case builds
        // three friends repositories and two profile repositories in all
        case 26: // com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel
        // createPreferenceStore runs twice, and each result gets its own DependencyHolder: one for
        // the query adapter and one for marking the onboarding seen. Sense, packs and mood each
        // arrive through different adapter classes.
        return (T) new HomeOnbordingViewModel(
            new RepositoryQueryAdapter(new DependencyHolder(AppComponent.createPreferenceStore(viewModelFactories.appComponent))),
            new SetHomeOnboardingSeenUseCase(new DependencyHolder(AppComponent.createPreferenceStore(viewModelFactories.appComponent))),
            new RepositoryCallAdapter(viewModelFactories.appComponent.createProfileRepository()),
            new DelegatingUseCase(AppComponent.createSenseRepository(viewModelFactories.appComponent)),
            new SimpleUseCaseAdapter(viewModelFactories.appComponent.createPacksRepository()),
            createMoodFetchUseCase(viewModelFactories),
            AppComponent.createMoodColorMapper(appComponent),
            appComponent.onboardingAnalyticsProvider.get());

        case 27: { // com.mivelio.feature.home.ui.HomeViewModel
        AppComponent component = viewModelFactories.appComponent;
        // Across this case, the friends repository is built three times (relogin, avatars and chat
        // info) and the notifications and timeline repositories twice each. The profile repository
        // is built twice, once by the relogin and once inside createUserUseCase.
        return (T) new HomeViewModel(
            new ReloginUseCase(
                component.createProfileRepository(),
                AppComponent.createTimelineRepository(component),
                component.createFriendsRepository()),
            createUserUseCase(viewModelFactories),
            new RefreshAvatarsUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            new SyncLocalDateUseCase(AppComponent.createNotificationsRepository(viewModelFactories.appComponent)),
            new ListenHomeStatesUseCase(AppComponent.createTimelineRepository(viewModelFactories.appComponent)),
            new RefreshSenseNotificationsUseCase(AppComponent.createNotificationsRepository(viewModelFactories.appComponent)),
            new RefreshFriendChatInfoUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            new ZoneProvider(),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.homeAnalyticsProvider.get(),
            appComponent.chatAnalyticsProvider.get(),
            appComponent.placeholderProvider.get());
        }

        case 28: // com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel
        // ChatConfigUseCase is the same class cases 3 and 4 use, but here it wraps the invites
        // repository. ChatCallAdapter wraps a random-friends repository.
        return (T) new InviteScreenViewModel(
            createUserUseCase(viewModelFactories),
            new ChatConfigUseCase(AppComponent.createInvitesRepository(viewModelFactories.appComponent)),
            new ChatCallAdapter(AppComponent.createRandomFriendsRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.inviteAnalyticsProvider.get());

        // the language store gets the application context
        case 29: // com.mivelio.feature.settings.ui.language.LanguagePickerViewModel
        // The whole dependency chain is built from the application context. Nothing comes from the
        // component's providers.
        return (T) new LanguagePickerViewModel(
            new SetLanguageUseCase(
                new StoreLanguageHolder(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.appComponent.getApplication()))));

        case 30: // com.mivelio.wory.ui.logout.LogoutDelegateViewModel
        // The logout use case comes from createLogoutInteractor, so it has its own four
        // dependencies, separate from case 43's.
        return (T) new LogoutDelegateViewModel(
            appComponent.placeholderProvider.get(),
            createLogoutInteractor(viewModelFactories));

        // the only case that passes DoubleCheck.lazy of each provider rather than the provider's
        // get() result. Switching to get() here would change what the constructor receives
        case 31: // com.mivelio.wory.MainEventsViewModel
        // Each DoubleCheck.lazy returns a Lazy that calls the wrapped provider's get() on its
        // first use and caches that result. Until the ViewModel first touches one of them, none of
        // the three providers is called.
        return (T) new MainEventsViewModel(
            DoubleCheck.lazy(appComponent.mainEventsSourceProvider),
            DoubleCheck.lazy(appComponent.mainEventsHandlerProvider),
            DoubleCheck.lazy(appComponent.paywallAnalyticsProvider));

        case 32: // com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel
        // The random-friends repository here backs SearchForRandomFriendUseCase, while case 28
        // wraps the same kind of repository in ChatCallAdapter.
        return (T) new RenviNiaFriendViewModel(
            createUserUseCase(viewModelFactories),
            new SearchForRandomFriendUseCase(AppComponent.createRandomFriendsRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.inviteAnalyticsProvider.get(),
            viewModelFactories.savedStateHandle);

        case 33: // com.mivelio.wory.ui.mood.color.MoodColorPickerViewModel
        // createMoodColorSource runs twice, one source for the query adapter and one for
        // ChangeMoodColorUseCase, so reading and changing the color use separate objects.
        return (T) new MoodColorPickerViewModel(
            new RepositoryCallAdapter(viewModelFactories.appComponent.createProfileRepository()),
            new RepositoryQueryAdapter(AppComponent.createMoodColorSource(viewModelFactories.appComponent)),
            new ZoneProvider(),
            new ChangeMoodColorUseCase(AppComponent.createMoodColorSource(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.notificationSettingsProvider.get(),
            appComponent.paywallAnalyticsProvider.get());

        case 34: // com.mivelio.feature.brareZo.ui.BrareZoViewModel
        // The wiring mirrors case 6, with three differences. ChangeMoodUseCase takes only the mood
        // repository, there is no friend loader, and storage replaces the saved-state handle.
        return (T) new BrareZoViewModel(
            createUserUseCase(viewModelFactories),
            createMoodFetchUseCase(viewModelFactories),
            new SimpleUseCaseAdapter(AppComponent.createMoodRepository(viewModelFactories.appComponent)),
            new ChangeMoodUseCase(AppComponent.createMoodRepository(viewModelFactories.appComponent)),
            AppComponent.createMoodColorMapper(appComponent),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.moodAnalyticsProvider.get(),
            appComponent.storageProvider.get());

        case 35: // com.mivelio.wory.ui.profile.bio.MyBioModalViewModel
        // Reading the profile and setting the bio use separate profile repositories.
        return (T) new MyBioModalViewModel(
            createUserUseCase(viewModelFactories),
            new SetBioUseCase(viewModelFactories.appComponent.createProfileRepository()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.notificationSettingsProvider.get(),
            viewModelFactories.savedStateHandle);

        case 36: // com.mivelio.feature.home.ui.nicknameModal.NicknameModalViewModel
        // The NicknameValidator is passed bare here. This case builds three profile repositories:
        // for the user use case, the update use case and the validator.
        return (T) new NicknameModalViewModel(
            createUserUseCase(viewModelFactories),
            createUpdateProfileUseCase(viewModelFactories),
            new RepositoryQueryAdapter(new DependencyHolder(AppComponent.createPreferenceStore(viewModelFactories.appComponent))),
            new ZoneProvider(),
            new NicknameValidator(viewModelFactories.appComponent.createProfileRepository()),
            appComponent.eventsRepositoryProvider.get());

        case 37: // com.mivelio.libs.inappnotifications.NotificationWidgetViewModel
        // The events repository is the only dependency.
        return (T) new NotificationWidgetViewModel(appComponent.eventsRepositoryProvider.get());

        case 38: // com.mivelio.feature.paywall.ui.variants.PaywallVariantViewModel
        // The analytics tracker comes from a static AppComponent factory, and case 39 builds its
        // own the same way.
        return (T) new PaywallVariantViewModel(
            createBillingUseCase(viewModelFactories),
            AppComponent.createAnalyticsTracker(appComponent),
            appComponent.eventsRepositoryProvider.get());

        case 39: // com.mivelio.feature.paywall.ui.PaywallViewModel
        // Unlike cases 16, 38 and 49, this one observes the store through ObserveStoreUseCase over
        // its own billing repository.
        return (T) new PaywallViewModel(
            new ObserveStoreUseCase(AppComponent.createBillingRepository(viewModelFactories.appComponent)),
            AppComponent.createAnalyticsTracker(appComponent),
            appComponent.eventsRepositoryProvider.get());

        // ratingProvider is read twice: once wrapped in a DependencyHolder for the session count,
        // once passed bare as RatingRepository's last argument
        case 40: { // com.mivelio.feature.rating.ui.RatingPopupViewModel
        // This is built before the local component is declared, so ratingProvider.get() is called
        // here first and again inside RatingRepository below.
        IncrementSessionsCountUseCase ratingSessionsUseCase = new IncrementSessionsCountUseCase(
            new DependencyHolder(viewModelFactories.appComponent.ratingProvider.get()));
        AppComponent component = viewModelFactories.appComponent;
        // The session counter is the first argument and the popup check the second. The check
        // wraps a RatingRepository with five inputs, and the banner input is held in a
        // DependencyHolder.
        return (T) new RatingPopupViewModel(
            ratingSessionsUseCase,
            new CheckShouldShowPopupUseCase(new RatingRepository(
                component.sessionStoreProvider.get(),
                component.pregnancyProvider.get(),
                component.notificationProvider.get(),
                new DependencyHolder(component.bannerProvider.get()),
                component.ratingProvider.get())),
            appComponent.lifestyleProvider.get());
        }

        // two repositories wrap separate reads of pushRequestStoreProvider, one for reading and
        // one for setting the flag
        case 41: // com.mivelio.feature.permission.ui.RequestPushPermissionViewModel
        // The cast to BaseUseCase is checked at run time. ChatConfigUseCase here wraps a
        // PermissionRequestRepositoryImpl, not a chat source.
        return (T) new RequestPushPermissionViewModel(
            (BaseUseCase) new ChatConfigUseCase(new PermissionRequestRepositoryImpl(viewModelFactories.appComponent.pushRequestStoreProvider.get())),
            new SetPermissionRequestedUseCase(new PermissionRequestRepositoryImpl(viewModelFactories.appComponent.pushRequestStoreProvider.get())));

        // the set and last-tab use cases each get their own sense-tab repository
        case 42: // com.mivelio.feature.calsaTo.ui.SensesPickerViewModel
        // This constructor has the same inputs as case 7 in a different order, plus
        // paywallAnalyticsProvider. The two tab use cases come sixth and seventh here, where case
        // 7 has them third and fourth.
        return (T) new SensesPickerViewModel(
            new SensesRepositoryUseCase(viewModelFactories.appComponent.createPacksRepository()),
            appComponent.eventsRepositoryProvider.get(),
            SenseTabs.INSTANCE,
            appComponent.packsAnalyticsProvider.get(),
            appComponent.paywallAnalyticsProvider.get(),
            new LastOpenTabUseCase(viewModelFactories.appComponent.createPacksLocalDataSource()),
            new SetLastOpenTabUseCase(viewModelFactories.appComponent.createPacksLocalDataSource()),
            viewModelFactories.savedStateHandle);

        case 43: // com.mivelio.feature.settings.ui.modal.SettingModalViewModel
        // This case uses createLogoutInteractor, as case 30 does, and adds the events and settings
        // analytics providers.
        return (T) new SettingModalViewModel(
            createLogoutInteractor(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.settingsAnalyticsProvider.get());

        // vibration is read through createVibrationOperation and written through its own holder
        // on the same provider. Theme likewise uses a switcher and a delegate that each hold
        // their own repository
        case 44: // com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel
        // DeleteProfileUseCase takes an auth repository, not a profile repository. Four of the
        // seven arguments deal with theme and vibration.
        return (T) new SettingsAdditionalViewModel(
            new DeleteProfileUseCase(viewModelFactories.appComponent.createAuthRepository()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.settingsAnalyticsProvider.get(),
            createThemeSwitcher(viewModelFactories),
            new ActionDelegate(new ThemeRepositoryImpl(viewModelFactories.appComponent.themeStoreProvider.get())),
            createVibrationOperation(viewModelFactories),
            new SetVibrationEnabledUseCase(new DependencyHolder(viewModelFactories.appComponent.vibrationSettingsProvider.get())));

        case 45: // com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
        // SessionSource is built from the application context through the appComponent field.
        // Intrinsics and BirthdayValidator are new instances with no arguments.
        return (T) new SettingsProfileViewModel(
            new RepositoryCallAdapter(viewModelFactories.appComponent.createProfileRepository()),
            createUpdateProfileUseCase(viewModelFactories),
            new SessionSource(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.getApplication())),
            createNicknameConfigHolder(viewModelFactories),
            new Intrinsics(),
            new BirthdayValidator(),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.settingsAnalyticsProvider.get());

        case 46: // com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel
        // The only dependency is the saved-state handle.
        return (T) new ShareQrViewModel(viewModelFactories.savedStateHandle);

        case 47: // com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
        // This case shares the update, nickname, Intrinsics and birthday inputs with case 45 but
        // orders them differently. It also adds the credential helper, the handle and
        // ovulationProvider.
        return (T) new SingUpInfoScreenModel(
            createUpdateProfileUseCase(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            new Intrinsics(),
            createNicknameConfigHolder(viewModelFactories),
            new BirthdayValidator(),
            createCredentialHelper(viewModelFactories),
            viewModelFactories.savedStateHandle,
            appComponent.ovulationProvider.get());

        case 48: // com.mivelio.feature.specialEvents.ui.SpecialEventViewModel
        // specialEventsProvider is read twice, and the two reads are wrapped as an ActionDelegate
        // and a DelegatingUseCase.
        return (T) new SpecialEventViewModel(
            new ActionDelegate(viewModelFactories.appComponent.specialEventsProvider.get()),
            new DelegatingUseCase(viewModelFactories.appComponent.specialEventsProvider.get()),
            appComponent.eventsRepositoryProvider.get());

        case 49: // com.mivelio.feature.paywall.ui.specialOffer.SpecialOfferPaywallViewModel
        // This case takes the subscription use case and events only, with no analytics tracker or
        // handle.
        return (T) new SpecialOfferPaywallViewModel(
            createBillingUseCase(viewModelFactories),
            appComponent.eventsRepositoryProvider.get());

        case 50: // com.mivelio.wory.ui.splash.SplashViewModel
        // CommandDelegate here wraps an auth repository, while in case 3 it wraps
        // ChatSettingsSource, so the class says nothing about which data it reaches.
        return (T) new SplashViewModel(
            new CommandDelegate(viewModelFactories.appComponent.createAuthRepository()),
            appComponent.eventsRepositoryProvider.get());

        case 51: // com.mivelio.feature.darkMode.ui.ThemeButtonViewModel
        // The switcher and the interactor each hold a separate ThemeRepositoryImpl over separate
        // themeStoreProvider reads.
        return (T) new ThemeButtonViewModel(
            createThemeSwitcher(viewModelFactories),
            appComponent.settingsAnalyticsProvider.get(),
            createThemeInteractor(viewModelFactories),
            appComponent.eventsRepositoryProvider.get());

        case 52: // com.mivelio.wory.ui.timeline.TimelineViewModel
        // The Tracker gets the application context and its own ZoneProvider. The timeline
        // repository is wrapped in a RepositoryCallAdapter.
        return (T) new TimelineViewModel(
            new RepositoryCallAdapter(AppComponent.createTimelineRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            new Tracker(
                ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.appComponent.getApplication()),
                new ZoneProvider()));

        case 53: // com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
        // tutorialProvider is read here and nowhere else in the switch.
        return (T) new UniversalPopupViewModel(
            appComponent.tutorialProvider.get(),
            viewModelFactories.savedStateHandle);

        case 54: // com.mivelio.wory.ui.profile.user.UserProfileViewModel
        // Two StatsFlowUseCase objects are built over two syncProvider reads, as the second and
        // third arguments.
        return (T) new UserProfileViewModel(
            createUserUseCase(viewModelFactories),
            new StatsFlowUseCase(viewModelFactories.appComponent.syncProvider.get()),
            new StatsFlowUseCase(viewModelFactories.appComponent.syncProvider.get()),
            new ZoneProvider(),
            appComponent.notificationSettingsProvider.get(),
            appComponent.storageProvider.get());

        case 55: // com.mivelio.wory.ui.welcome.WelcomeViewModel
        // Of the five arguments, only the credential helper is built here. The rest are provider
        // reads.
        return (T) new WelcomeViewModel(
            appComponent.deviceSettingsProvider.get(),
            createCredentialHelper(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.ovulationProvider.get(),
            appComponent.settingsAnalyticsProvider.get());

        // This branch is reached only if a SwitchingProvider is constructed with an id outside 0
        // to 55. The AssertionError carries that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
