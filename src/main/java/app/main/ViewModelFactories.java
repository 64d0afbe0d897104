package app.main;

import androidx.compose.ui.platform.z0_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.mivelio.feature.askMood.ui.AskMoodViewModel;
import com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel;
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel;
import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel;
import com.mivelio.feature.belvaNia.ui.pick.BelvaNiaPickViewModel;
import com.mivelio.feature.darkMode.ui.DarkThemeViewModel;
import com.mivelio.feature.darkMode.ui.ThemeButtonViewModel;
import com.mivelio.feature.evriVan.ui.EvriVanViewModel;
import com.mivelio.feature.home.ui.HomeViewModel;
import com.mivelio.feature.home.ui.fromFriend.AnimationFromFriendViewModel;
import com.mivelio.feature.home.ui.nicknameModal.NicknameModalViewModel;
import com.mivelio.feature.home.ui.toFriend.MilaDexViewModel;
import com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel;
import com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel;
import com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel;
import com.mivelio.feature.brareZo.ui.BrareZoViewModel;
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
import com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel;
import com.mivelio.wory.MainEventsViewModel;
import com.mivelio.wory.feature.chat.ui.chat.ChatViewModel;
import com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel;
import com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel;
import com.mivelio.wory.feature.chat.ui.level.ChatLevelNotifyViewModel;
import com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel;
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel;
import com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel;
import com.mivelio.wory.ui.auth.by_email.EmailSingUpModel;
import com.mivelio.wory.ui.auth.by_google.GoogleLoginViewModel;
import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel;
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel;
import com.mivelio.wory.ui.deeplink.DeepLinkListenerViewModel;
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

import chat.ChatAlertsUseCase;
import app.chat.ChatCloseUseCase;
import chat.ChatMoodUseCase;
import chat.LoadChatPageUseCase;
import app.chat.OpenChatUseCase;
import chat.SaveLastReadMessageUseCase;
import chat.SendMessageUseCase;
import chatlevel.ChatLevelUseCase;
import chatlevel.FirstMessageHints;
import chatlevel.HintsConfig;
import chatui.ChatUiHelpers;
import color.ColorMapper;
import common.RepositoryHolder;
import connectivity.ConnectivityMonitor;
import belvania.BelvaNiaRepository;
import belvania.AddBelvaNiaUseCase;
import belvania.DeleteBelvaNiaUseCase;
import device.DeviceInfoProvider;
import app.friends.AskMoodUseCase;
import domain.FetchUseCase;
import domain.FriendActionsUseCase;
import domain.FriendsStateUseCase;
import domain.ListUseCase;
import domain.LoadUseCase;
import domain.ObserveUseCase;
import app.friends.RenameFriendUseCase;
import app.friends.ReportFriendUseCase;
import domain.UpdateUseCase;
import flows.FlowSource;
import flows.InviteLinkHandler;
import friends.NameValidator;
import interactor.CheckInteractor;
import interactor.HomeDataInteractor;
import interactor.LogoutInteractor;
import interactor.ObserveInteractor;
import interactor.RequestEmailCodeInteractor;
import interactor.SaveInteractor;
import interactor.VerifyEmailCodeInteractor;
import language.LanguageStore;
import language.SetLanguageUseCase;
import lasttab.LastOpenTabUseCase;
import mapping.DefaultMapper;
import mood.MoodLoader;
import app.mood.usecase.ChangeMoodColorUseCase;
import app.mapper.MoodMapper;
import moodselection.MoodSelectionUseCase;
import nickname.NicknameChecker;
import notify.LevelNotifier;
import onboardinghome.OnboardingSeenUseCase;
import operation.GetOperation;
import operation.SetOperation;
import presentation.FriendsPresenter;
import presentation.HomePresenter;
import processing.AssetProcessor;
import app.profile.DeleteProfileUseCase;
import app.profile.SetBioUseCase;
import app.profile.UpdateProfileUseCase;
import app.permission.data.PushRequestRepository;
import app.permission.SetPermissionRequestedUseCase;
import randomsearch.SearchRandomFriendUseCase;
import rating.RatingSessionsUseCase;
import app.rating.RatingRepository;
import sensedata.SenseResponseMapper;
import app.calsato.SenseTabs;
import senses.SenseRepositoryWrapper;
import senses.SenseUseCase;
import serialization.PayloadSerializer;
import signin.CredentialHelper;
import theme.ThemeRepository;
import themeswitch.ThemeSwitcher;
import timelineui.TimelineCallbacks;

import java.util.Map;

/**
 * one SwitchingProvider per ViewModel, ids 0 to 55, exposed by getViewModelProviders under each
 * ViewModel's qualified class name. Every ViewModel built through one instance that takes a
 * SavedStateHandle gets this instance's handle
 */
public final class ViewModelFactories extends ViewModelFactoryBase {
  /**
   * the constructor hands this same object to every SwitchingProvider, so appComponent and
   * viewModelFactories.appComponent inside get() are always the same component
   */
  public final AppComponent appComponent;

  /**
   * cases 5, 6, 7, 8, 9, 11, 16, 17, 19, 21, 22, 24, 32, 35, 42, 46, 47 and 53 pass this one
   * handle on. Nothing here copies or resets it between ViewModels
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * the provider fields use the raw type, so nothing at compile time ties a field to the class its
   * id builds. The id given in the constructor is the only link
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

  /**
   * the field says ViewModel but case 18 builds EmailSingUpModel, and the map key uses that class
   * name as spelled
   */
  public SwitchingProvider emailSingUpViewModel;

  public SwitchingProvider friendMoreViewModel;

  public SwitchingProvider friendProfileViewModel;

  public SwitchingProvider torteBexViewModel;

  public SwitchingProvider friendReportScreenViewModel;

  public SwitchingProvider evriVanViewModel;

  public SwitchingProvider friendsScreenViewModel;

  public SwitchingProvider googleLoginViewModel;

  /**
   * case 26 builds HomeOnbordingViewModel, and the map key keeps that class's spelling, not the
   * field's
   */
  public SwitchingProvider homeOnboardingViewModel;

  public SwitchingProvider homeViewModel;

  public SwitchingProvider inviteScreenViewModel;

  public SwitchingProvider languagePickerViewModel;

  public SwitchingProvider logoutDelegateViewModel;

  public SwitchingProvider mainEventsViewModel;

  public SwitchingProvider renviNiaFriendViewModel;

  public SwitchingProvider moodColorPickerViewModel;

  public SwitchingProvider brareZoViewModel;

  public SwitchingProvider myBioModalViewModel;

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

  /**
   * case 47 builds SingUpInfoScreenModel, and the map key keeps that class name
   */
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

    this.appComponent = appComponent;
    this.savedStateHandle = savedStateHandle;
    // each id picks the matching case in SwitchingProvider.get(). Ids must be unique and agree
    // with both the case comment and the map key the field is registered under, or a lookup by
    // name returns a different ViewModel with no compile error. Ids follow the alphabetical order
    // of the fields, so inserting a ViewModel in the middle shifts every later id, case and key
    // together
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

  /**
   * each call builds a new ThemeRepository around one get() of themeStoreProvider. Cases 44 and 51
   * call this and createThemeInteractor, so the switcher and the interactor hold two distinct
   * ThemeRepository objects
   */
  public static ThemeSwitcher createThemeSwitcher(ViewModelFactories factories) {
    return new ThemeSwitcher(new ThemeRepository(factories.appComponent.themeStoreProvider.get()));
  }

  /**
   * the argument order must follow MoodLoader's constructor. DefaultMapper is built twice and
   * moodDaoProvider is read twice, once for MoodMapper and once passed directly. Used by cases 6,
   * 26 and 34, each getting its own loader
   */
  public static FetchUseCase createMoodFetchUseCase(ViewModelFactories factories) {
    AppComponent component = factories.appComponent;
    return new FetchUseCase(new MoodLoader(
        new DefaultMapper(),
        new MoodMapper(component.moodDaoProvider.get()),
        component.userStoreProvider.get(),
        component.createLocalMoodSource(),
        component.createLocalFriendSource(),
        new DefaultMapper(),
        component.moodDaoProvider.get()));
  }

  /**
   * read side of the theme setting, used by cases 13, 14, 44 and 51. Writes go through
   * createThemeSwitcher
   */
  public static ObserveInteractor createThemeInteractor(ViewModelFactories factories) {
    return new ObserveInteractor(new ThemeRepository(factories.appComponent.themeStoreProvider.get()));
  }

  /**
   * read side of the vibration setting, used by cases 0, 1, 8 and 44. Case 44 pairs it with a
   * SetOperation over a second RepositoryHolder on the same provider
   */
  public static GetOperation createVibrationOperation(ViewModelFactories factories) {
    return new GetOperation(new RepositoryHolder(factories.appComponent.vibrationSettingsProvider.get()));
  }

  /**
   * shared by cases 30 and 43. Arguments go in the order auth repository, profile repository,
   * session-counter holder, user repository, as LogoutInteractor expects
   */
  public static LogoutInteractor createLogoutInteractor(ViewModelFactories factories) {
    return new LogoutInteractor(
        factories.appComponent.createAuthRepository(),
        AppComponent.createProfileRepository(factories.appComponent),
        new RepositoryHolder(factories.appComponent.sessionCounterProvider.get()),
        factories.appComponent.createUserRepository());
  }

  /**
   * builds a fresh map on every call. The map holds providers, not ViewModels, and each get() on a
   * value builds a new ViewModel
   */
  @Override
  public final Map<String, tl.a_2<ViewModel>> getViewModelProviders() {
    // 56 equals the number of builder.a calls below and the number of ids 0 to 55. Keep all three
    // in step when adding or removing a ViewModel
    a7.w_2.f(56, "expectedSize");
    yh.e_2.a_2 builder = new yh.e_2.a_2<>();
    // each key must be the exact qualified name of the class its provider's case builds. A
    // misspelled key compiles and simply fails to match at lookup. Entries follow id order, 0
    // first
    builder.a("com.mivelio.feature.home.ui.fromFriend.AnimationFromFriendViewModel", animationFromFriendViewModel);
    builder.a("com.mivelio.feature.home.ui.toFriend.MilaDexViewModel", milaDexViewModel);
    builder.a("com.mivelio.feature.askMood.ui.AskMoodViewModel", askMoodViewModel);
    builder.a("com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel", chatEnterButtonViewModel);
    builder.a("com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel", chatFirstMessageViewModel);
    builder.a("com.mivelio.wory.feature.chat.ui.level.ChatLevelNotifyViewModel", chatLevelNotifyViewModel);
    builder.a("com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel", chatBrareZoViewModel);
    builder.a("com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel", chatSendSenseViewModel);
    builder.a("com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel", chatSenseAnimationControllerViewModel);
    builder.a("com.mivelio.wory.feature.chat.ui.chat.ChatViewModel", chatViewModel);
    builder.a("com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel", belvaNiaCreateViewModel);
    builder.a("com.mivelio.feature.belvaNia.ui.pick.BelvaNiaPickViewModel", belvaNiaPickViewModel);
    builder.a("com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel", belvaNiaSubScreenViewModel);
    builder.a("com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel", belvaNiaTabViewModel);
    builder.a("com.mivelio.feature.darkMode.ui.DarkThemeViewModel", darkThemeViewModel);
    builder.a("com.mivelio.wory.ui.deeplink.DeepLinkListenerViewModel", deepLinkListenerViewModel);
    builder.a("com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel", defaultVariantPaywallViewModel);
    builder.a("com.mivelio.wory.ui.auth.otp.EmailOtpViewModel", emailOtpViewModel);
    builder.a("com.mivelio.wory.ui.auth.by_email.EmailSingUpModel", emailSingUpViewModel);
    builder.a("com.mivelio.wory.ui.friend.more.FriendMoreViewModel", friendMoreViewModel);
    builder.a("com.mivelio.wory.ui.friend.profile.FriendProfileViewModel", friendProfileViewModel);
    builder.a("com.mivelio.wory.ui.friend.rename.TorteBexViewModel", torteBexViewModel);
    builder.a("com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel", friendReportScreenViewModel);
    builder.a("com.mivelio.feature.evriVan.ui.EvriVanViewModel", evriVanViewModel);
    builder.a("com.mivelio.wory.ui.friend.FriendsScreenViewModel", friendsScreenViewModel);
    builder.a("com.mivelio.wory.ui.auth.by_google.GoogleLoginViewModel", googleLoginViewModel);
    builder.a("com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel", homeOnboardingViewModel);
    builder.a("com.mivelio.feature.home.ui.HomeViewModel", homeViewModel);
    builder.a("com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel", inviteScreenViewModel);
    builder.a("com.mivelio.feature.settings.ui.language.LanguagePickerViewModel", languagePickerViewModel);
    builder.a("com.mivelio.wory.ui.logout.LogoutDelegateViewModel", logoutDelegateViewModel);
    builder.a("com.mivelio.wory.MainEventsViewModel", mainEventsViewModel);
    builder.a("com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel", renviNiaFriendViewModel);
    builder.a("com.mivelio.wory.ui.mood.color.MoodColorPickerViewModel", moodColorPickerViewModel);
    builder.a("com.mivelio.feature.brareZo.ui.BrareZoViewModel", brareZoViewModel);
    builder.a("com.mivelio.wory.ui.profile.bio.MyBioModalViewModel", myBioModalViewModel);
    builder.a("com.mivelio.feature.home.ui.nicknameModal.NicknameModalViewModel", nicknameModalViewModel);
    builder.a("com.mivelio.libs.inappnotifications.NotificationWidgetViewModel", notificationWidgetViewModel);
    builder.a("com.mivelio.feature.paywall.ui.variants.PaywallVariantViewModel", paywallVariantViewModel);
    builder.a("com.mivelio.feature.paywall.ui.PaywallViewModel", paywallViewModel);
    builder.a("com.mivelio.feature.rating.ui.RatingPopupViewModel", ratingPopupViewModel);
    builder.a("com.mivelio.feature.permission.ui.RequestPushPermissionViewModel", requestPushPermissionViewModel);
    builder.a("com.mivelio.feature.calsaTo.ui.SensesPickerViewModel", sensesPickerViewModel);
    builder.a("com.mivelio.feature.settings.ui.modal.SettingModalViewModel", settingModalViewModel);
    builder.a("com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel", settingsAdditionalViewModel);
    builder.a("com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel", settingsProfileViewModel);
    builder.a("com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel", shareQrViewModel);
    builder.a("com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel", singUpInfoScreenViewModel);
    builder.a("com.mivelio.feature.specialEvents.ui.SpecialEventViewModel", specialEventViewModel);
    builder.a("com.mivelio.feature.paywall.ui.specialOffer.SpecialOfferPaywallViewModel", specialOfferPaywallViewModel);
    builder.a("com.mivelio.wory.ui.splash.SplashViewModel", splashViewModel);
    builder.a("com.mivelio.feature.darkMode.ui.ThemeButtonViewModel", themeButtonViewModel);
    builder.a("com.mivelio.wory.ui.timeline.TimelineViewModel", timelineViewModel);
    builder.a("com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel", universalPopupViewModel);
    builder.a("com.mivelio.wory.ui.profile.user.UserProfileViewModel", userProfileViewModel);
    builder.a("com.mivelio.wory.ui.welcome.WelcomeViewModel", welcomeViewModel);
    // a duplicate key recorded by the builder is thrown before and after building
    yh.e_2.a_2.a_3 duplicateKey = builder.c;
    if (duplicateKey != null) {
      throw duplicateKey.a();
    }
    yh.k_2 map = yh.k_2.d(builder.b, builder.a, builder);
    yh.e_2.a_2.a_3 duplicateKeyAfterBuild = builder.c;
    if (duplicateKeyAfterBuild != null) {
      throw duplicateKeyAfterBuild.a();
    }
    return map;
  }

  /**
   * reads the custom-sense store directly, not through BelvaNiaRepository. Used by cases 10, 11
   * and 13
   */
  public static GetOperation createBelvaNiaOperation(ViewModelFactories factories) {
    return new GetOperation(factories.appComponent.belvaNiaStoreProvider.get());
  }

  /**
   * each call builds a new friends repository through createFriendsRepository. The same holds for
   * the load and list variants below, so a ViewModel using several friend use cases gets several
   * repository objects
   */
  public static ObserveUseCase createFriendsObserveUseCase(ViewModelFactories factories) {
    return new ObserveUseCase(factories.appComponent.createFriendsRepository());
  }

  public static LoadUseCase createFriendsLoadUseCase(ViewModelFactories factories) {
    return new LoadUseCase(factories.appComponent.createFriendsRepository());
  }

  public static ListUseCase createFriendsListUseCase(ViewModelFactories factories) {
    return new ListUseCase(factories.appComponent.createFriendsRepository());
  }

  /**
   * observe-style billing access for the paywall cases 16, 38 and 49. Case 39 uses a FetchUseCase,
   * and cases 10 and 13 use a GetOperation, each over its own billing repository
   */
  public static ObserveUseCase createBillingUseCase(ViewModelFactories factories) {
    return new ObserveUseCase(AppComponent.createBillingRepository(factories.appComponent));
  }

  /**
   * the most widely shared helper. Every caller gets its own ObserveUseCase over a new user
   * repository
   */
  public static ObserveUseCase createUserUseCase(ViewModelFactories factories) {
    return new ObserveUseCase(factories.appComponent.createUserRepository());
  }

  public static SenseUseCase createSenseUseCase(ViewModelFactories factories) {
    return new SenseUseCase(AppComponent.createSenseRepository(factories.appComponent));
  }

  /**
   * used by cases 36, 45 and 47 for the nickname rules. Each call wraps one get() of
   * nicknameConfigProvider
   */
  public static RepositoryHolder createNicknameConfigHolder(ViewModelFactories factories) {
    return new RepositoryHolder(factories.appComponent.nicknameConfigProvider.get());
  }

  public static UpdateProfileUseCase createUpdateProfileUseCase(ViewModelFactories factories) {
    return new UpdateProfileUseCase(factories.appComponent.createUserRepository());
  }

  /**
   * built from the application context module, not an activity. Used by cases 17, 47 and 55
   */
  public static CredentialHelper createCredentialHelper(ViewModelFactories factories) {
    return new CredentialHelper(j8.a_2.a(factories.appComponent.applicationContextModule));
  }

  /**
   * a single class that can build any of the 56 ViewModels, chosen by id. It keeps no built
   * instance, so each get() builds a new ViewModel and a new graph of use cases and repositories.
   * Only objects from the component's providers may be shared
   */
  public static final class SwitchingProvider<T> implements tl.a_2<T> {
    public final AppComponent appComponent;

    public final ViewModelFactories viewModelFactories;

    /**
     * fixed at construction. The constructor above only uses 0 to 55. Any other value makes get()
     * throw AssertionError carrying the id
     */
    public final int id;

    public SwitchingProvider(AppComponent appComponent,
        ViewModelFactories viewModelFactories, int id) {
      this.appComponent = appComponent;
      this.viewModelFactories = viewModelFactories;
      this.id = id;
    }

    /**
     * the cast to T is unchecked and erased, so it cannot fail here. A wrong id shows up only
     * later, as a ClassCastException where the caller uses the result as the expected ViewModel
     * type
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        // two separate profile repositories are built, one for the ObserveInteractor and one for
        // FriendsPresenter. ConnectivityMonitor gets the application context
        case 0: // com.mivelio.feature.home.ui.fromFriend.AnimationFromFriendViewModel
        return (T) new AnimationFromFriendViewModel(
            AppComponent.createHapticFeedback(appComponent),
            createUserUseCase(viewModelFactories),
            createFriendsListUseCase(viewModelFactories),
            new ObserveInteractor(AppComponent.createProfileRepository(viewModelFactories.appComponent)),
            createSenseUseCase(viewModelFactories),
            new FriendsPresenter(AppComponent.createProfileRepository(viewModelFactories.appComponent)),
            createVibrationOperation(viewModelFactories),
            new ColorMapper(),
            new ConnectivityMonitor(j8.a_2.a(viewModelFactories.appComponent.applicationContextModule)),
            appComponent.eventsRepositoryProvider.get());

        case 1: // com.mivelio.feature.home.ui.toFriend.MilaDexViewModel
        return (T) new MilaDexViewModel(
            AppComponent.createHapticFeedback(appComponent),
            createUserUseCase(viewModelFactories),
            createFriendsListUseCase(viewModelFactories),
            createSenseUseCase(viewModelFactories),
            createVibrationOperation(viewModelFactories),
            new SenseRepositoryWrapper(AppComponent.createSenseRepository(viewModelFactories.appComponent)),
            new ColorMapper(),
            appComponent.eventsRepositoryProvider.get());

        case 2: // com.mivelio.feature.askMood.ui.AskMoodViewModel
        return (T) new AskMoodViewModel(
            new AskMoodUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.exerciseProvider.get());

        // chatHintsRepositoryProvider is read twice, once for the FlowSource and once for the
        // CheckInteractor. Whether both reads give one object is up to that provider
        case 3: // com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel
        return (T) new ChatEnterButtonViewModel(
            new FlowSource(viewModelFactories.appComponent.chatHintsRepositoryProvider.get()),
            new CheckInteractor(viewModelFactories.appComponent.chatHintsRepositoryProvider.get()),
            new FlowSource(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            createFriendsObserveUseCase(viewModelFactories),
            appComponent.storageProvider.get(),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.moodProvider.get());

        // the hint chain, remote config through HintsConfig and FirstMessageHints into a
        // FlowSource, is rebuilt for every ViewModel instance
        case 4: { // com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel
        AppComponent component = viewModelFactories.appComponent;
        return (T) new ChatFirstMessageViewModel(
            new FlowSource(new FirstMessageHints(
                new HintsConfig(component.remoteConfigProvider.get()),
                component.createResourceProvider())),
            appComponent.eventsRepositoryProvider.get());
        }

        // ChatLevelUseCase is reached only through GetOperation. LevelNotifier gets the
        // application context
        case 5: { // com.mivelio.wory.feature.chat.ui.level.ChatLevelNotifyViewModel
        AppComponent component = viewModelFactories.appComponent;
        return (T) new ChatLevelNotifyViewModel(
            new GetOperation(new ChatLevelUseCase(
                component.userStoreProvider.get(),
                component.createLevelStorage(),
                component.levelRepositoryProvider.get())),
            new UpdateUseCase(viewModelFactories.appComponent.chatProfileRepositoryProvider.get()),
            new LevelNotifier(j8.a_2.a(viewModelFactories.appComponent.applicationContextModule)),
            viewModelFactories.savedStateHandle);
        }

        // same dependencies as case 34 except ChatMoodUseCase, which also takes the chat profile
        // repository, plus the saved-state handle. Two mood repositories are built, one per use
        // case
        case 6: // com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel
        return (T) new ChatBrareZoViewModel(
            createUserUseCase(viewModelFactories),
            createMoodFetchUseCase(viewModelFactories),
            new ListUseCase(AppComponent.createMoodRepository(viewModelFactories.appComponent)),
            new ChatMoodUseCase(
                AppComponent.createMoodRepository(viewModelFactories.appComponent),
                viewModelFactories.appComponent.chatProfileRepositoryProvider.get()),
            createFriendsLoadUseCase(viewModelFactories),
            AppComponent.createMoodColorMapper(appComponent),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.habitProvider.get(),
            viewModelFactories.savedStateHandle);

        // takes the same inputs as case 42 in a different order. Argument order follows each
        // constructor, so do not copy one case's list into the other. The save and last-tab use
        // cases each get their own sense-tab repository
        case 7: // com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel
        return (T) new ChatSendSenseViewModel(
            new FetchUseCase(viewModelFactories.appComponent.createStatsRepository()),
            createFriendsLoadUseCase(viewModelFactories),
            new SaveInteractor(AppComponent.createSenseTabRepository(viewModelFactories.appComponent)),
            new LastOpenTabUseCase(AppComponent.createSenseTabRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            new SenseTabs(),
            appComponent.sleepProvider.get(),
            viewModelFactories.savedStateHandle);

        case 8: // com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel
        return (T) new ChatSenseAnimationControllerViewModel(
            createUserUseCase(viewModelFactories),
            createFriendsObserveUseCase(viewModelFactories),
            new ObserveInteractor(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            createSenseUseCase(viewModelFactories),
            new SenseRepositoryWrapper(AppComponent.createSenseRepository(viewModelFactories.appComponent)),
            new ChatAlertsUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new GetOperation(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            createVibrationOperation(viewModelFactories),
            AppComponent.createHapticFeedback(appComponent),
            viewModelFactories.savedStateHandle);

        // chatRepositoryProvider is read seven times and chatProfileRepositoryProvider three
        // times. Whether these reads share one object depends on those providers
        case 9: // com.mivelio.wory.feature.chat.ui.chat.ChatViewModel
        return (T) new ChatViewModel(
            new FetchUseCase(viewModelFactories.appComponent.chatProfileRepositoryProvider.get()),
            new UpdateUseCase(viewModelFactories.appComponent.chatProfileRepositoryProvider.get()),
            new OpenChatUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new ChatCloseUseCase(
                viewModelFactories.appComponent.chatRepositoryProvider.get(),
                viewModelFactories.appComponent.chatProfileRepositoryProvider.get()),
            new LoadChatPageUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new SendMessageUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new ObserveInteractor(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new SaveLastReadMessageUseCase(viewModelFactories.appComponent.chatRepositoryProvider.get()),
            new ChatUiHelpers(),
            viewModelFactories.savedStateHandle,
            appComponent.placeholderProvider.get(),
            appComponent.moodProvider.get());

        // BelvaNiaRepository is assembled inline here and nowhere else. Its argument order
        // follows that constructor, including a separate PayloadSerializer inside
        // SenseResponseMapper
        case 10: { // com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
        AppComponent component = viewModelFactories.appComponent;
        return (T) new BelvaNiaCreateViewModel(
            new SaveInteractor(new BelvaNiaRepository(
                component.createSenseApi(),
                new SenseResponseMapper(new PayloadSerializer()),
                new AssetProcessor(),
                new PayloadSerializer(),
                component.belvaNiaDaoProvider.get(),
                component.userStoreProvider.get(),
                component.createLocalSenseSource(),
                component.senseDaoProvider.get(),
                new DefaultMapper(),
                component.sensePackDaoProvider.get())),
            createBelvaNiaOperation(viewModelFactories),
            new GetOperation(AppComponent.createBillingRepository(viewModelFactories.appComponent)),
            new AddBelvaNiaUseCase(viewModelFactories.appComponent.belvaNiaStoreProvider.get()),
            new DeleteBelvaNiaUseCase(viewModelFactories.appComponent.belvaNiaStoreProvider.get()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.cupProvider.get(),
            appComponent.quizProvider.get(),
            appComponent.eventsRepositoryProvider.get());
        }

        case 11: // com.mivelio.feature.belvaNia.ui.pick.BelvaNiaPickViewModel
        return (T) new BelvaNiaPickViewModel(
            createBelvaNiaOperation(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle);

        // takes no dependencies
        case 12: // com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel
        return (T) new BelvaNiaSubScreenViewModel();

        case 13: // com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
        return (T) new BelvaNiaTabViewModel(
            createBelvaNiaOperation(viewModelFactories),
            new DeleteBelvaNiaUseCase(viewModelFactories.appComponent.belvaNiaStoreProvider.get()),
            new GetOperation(AppComponent.createBillingRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.quizProvider.get(),
            createThemeInteractor(viewModelFactories));

        case 14: // com.mivelio.feature.darkMode.ui.DarkThemeViewModel
        return (T) new DarkThemeViewModel(
            createThemeInteractor(viewModelFactories),
            appComponent.eventsRepositoryProvider.get());

        case 15: // com.mivelio.wory.ui.deeplink.DeepLinkListenerViewModel
        return (T) new DeepLinkListenerViewModel(
            new ObserveInteractor(viewModelFactories.appComponent.createAuthRepository()),
            new InviteLinkHandler(AppComponent.createInviteRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.placeholderProvider.get());

        case 16: // com.mivelio.feature.paywall.ui.defaultVariant.DefaultVariantPaywallViewModel
        return (T) new DefaultVariantPaywallViewModel(
            createBillingUseCase(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle);

        case 17: // com.mivelio.wory.ui.auth.otp.EmailOtpViewModel
        return (T) new EmailOtpViewModel(
            new RequestEmailCodeInteractor(viewModelFactories.appComponent.createAuthRepository()),
            new VerifyEmailCodeInteractor(viewModelFactories.appComponent.createAuthRepository()),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle,
            createCredentialHelper(viewModelFactories),
            appComponent.deviceSettingsProvider.get());

        case 18: // com.mivelio.wory.ui.auth.by_email.EmailSingUpModel
        return (T) new EmailSingUpModel(
            new RequestEmailCodeInteractor(viewModelFactories.appComponent.createAuthRepository()),
            appComponent.eventsRepositoryProvider.get());

        case 19: // com.mivelio.wory.ui.friend.more.FriendMoreViewModel
        return (T) new FriendMoreViewModel(
            new FriendActionsUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            createFriendsLoadUseCase(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle);

        case 20: // com.mivelio.wory.ui.friend.profile.FriendProfileViewModel
        return (T) new FriendProfileViewModel(
            createFriendsObserveUseCase(viewModelFactories),
            new ColorMapper(),
            appComponent.tipsProvider.get());

        case 21: // com.mivelio.wory.ui.friend.rename.TorteBexViewModel
        return (T) new TorteBexViewModel(
            createFriendsLoadUseCase(viewModelFactories),
            new RenameFriendUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            appComponent.eventsRepositoryProvider.get(),
            viewModelFactories.savedStateHandle);

        case 22: // com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel
        return (T) new FriendReportScreenViewModel(
            createFriendsLoadUseCase(viewModelFactories),
            new ReportFriendUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.tipsProvider.get(),
            viewModelFactories.savedStateHandle);

        case 23: // com.mivelio.feature.evriVan.ui.EvriVanViewModel
        return (T) new EvriVanViewModel(
            createFriendsListUseCase(viewModelFactories),
            new ColorMapper(),
            appComponent.eventsRepositoryProvider.get());

        // takes only the saved-state handle, as does case 46
        case 24: // com.mivelio.wory.ui.friend.FriendsScreenViewModel
        return (T) new FriendsScreenViewModel(viewModelFactories.savedStateHandle);

        case 25: // com.mivelio.wory.ui.auth.by_google.GoogleLoginViewModel
        return (T) new GoogleLoginViewModel(appComponent.googleLoginHandlerProvider.get());

        case 26: // com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel
        return (T) new HomeOnbordingViewModel(
            new UpdateUseCase(AppComponent.createPreferencesHolder(viewModelFactories.appComponent)),
            new OnboardingSeenUseCase(AppComponent.createPreferencesHolder(viewModelFactories.appComponent)),
            createUserUseCase(viewModelFactories),
            new SaveInteractor(AppComponent.createSenseRepository(viewModelFactories.appComponent)),
            new ListUseCase(viewModelFactories.appComponent.createStatsRepository()),
            createMoodFetchUseCase(viewModelFactories),
            AppComponent.createMoodColorMapper(appComponent),
            appComponent.ovulationProvider.get());

        // HomeDataInteractor gets its own user, timeline and friends repositories. This case
        // builds three friends repositories and two profile repositories in all
        case 27: { // com.mivelio.feature.home.ui.HomeViewModel
        AppComponent component = viewModelFactories.appComponent;
        return (T) new HomeViewModel(
            new HomeDataInteractor(
                component.createUserRepository(),
                AppComponent.createTimelineRepository(component),
                component.createFriendsRepository()),
            createUserUseCase(viewModelFactories),
            new FetchUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            new ObserveInteractor(AppComponent.createProfileRepository(viewModelFactories.appComponent)),
            new ObserveUseCase(AppComponent.createTimelineRepository(viewModelFactories.appComponent)),
            new HomePresenter(AppComponent.createProfileRepository(viewModelFactories.appComponent)),
            new FriendsStateUseCase(viewModelFactories.appComponent.createFriendsRepository()),
            new ColorMapper(),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.articleProvider.get(),
            appComponent.moodProvider.get(),
            appComponent.placeholderProvider.get());
        }

        case 28: // com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel
        return (T) new InviteScreenViewModel(
            createUserUseCase(viewModelFactories),
            new FlowSource(AppComponent.createInviteRepository(viewModelFactories.appComponent)),
            new LoadUseCase(AppComponent.createRandomFriendsRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.bannerProvider.get());

        // LanguageStore gets the application context. The result is wrapped in z0_2 before
        // SetLanguageUseCase
        case 29: // com.mivelio.feature.settings.ui.language.LanguagePickerViewModel
        return (T) new LanguagePickerViewModel(
            new SetLanguageUseCase(new z0_2(
                new LanguageStore(j8.a_2.a(viewModelFactories.appComponent.applicationContextModule)))));

        case 30: // com.mivelio.wory.ui.logout.LogoutDelegateViewModel
        return (T) new LogoutDelegateViewModel(
            appComponent.placeholderProvider.get(),
            createLogoutInteractor(viewModelFactories));

        // the only case that passes vk.a_2.a of each provider rather than the provider's get()
        // result. Switching to get() here would change what the constructor receives
        case 31: // com.mivelio.wory.MainEventsViewModel
        return (T) new MainEventsViewModel(
            vk.a_2.a(appComponent.mainEventsSourceProvider),
            vk.a_2.a(appComponent.mainEventsHandlerProvider),
            vk.a_2.a(appComponent.quizProvider),
            vk.a_2.a(appComponent.mainEventsListenerProvider));

        case 32: // com.mivelio.feature.invite.ui.renviNiaFriends.RenviNiaFriendViewModel
        return (T) new RenviNiaFriendViewModel(
            createUserUseCase(viewModelFactories),
            new SearchRandomFriendUseCase(AppComponent.createRandomFriendsRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.bannerProvider.get(),
            viewModelFactories.savedStateHandle);

        case 33: // com.mivelio.wory.ui.mood.color.MoodColorPickerViewModel
        return (T) new MoodColorPickerViewModel(
            createUserUseCase(viewModelFactories),
            new UpdateUseCase(AppComponent.createMoodColorSource(viewModelFactories.appComponent)),
            new ColorMapper(),
            new ChangeMoodColorUseCase(AppComponent.createMoodColorSource(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.notificationSettingsProvider.get(),
            appComponent.quizProvider.get());

        // see case 6. This case uses MoodSelectionUseCase and storageProvider and has no
        // saved-state handle
        case 34: // com.mivelio.feature.brareZo.ui.BrareZoViewModel
        return (T) new BrareZoViewModel(
            createUserUseCase(viewModelFactories),
            createMoodFetchUseCase(viewModelFactories),
            new ListUseCase(AppComponent.createMoodRepository(viewModelFactories.appComponent)),
            new MoodSelectionUseCase(AppComponent.createMoodRepository(viewModelFactories.appComponent)),
            AppComponent.createMoodColorMapper(appComponent),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.habitProvider.get(),
            appComponent.storageProvider.get());

        case 35: // com.mivelio.wory.ui.profile.bio.MyBioModalViewModel
        return (T) new MyBioModalViewModel(
            createUserUseCase(viewModelFactories),
            new SetBioUseCase(viewModelFactories.appComponent.createUserRepository()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.notificationSettingsProvider.get(),
            viewModelFactories.savedStateHandle);

        case 36: // com.mivelio.feature.home.ui.nicknameModal.NicknameModalViewModel
        return (T) new NicknameModalViewModel(
            createUserUseCase(viewModelFactories),
            createUpdateProfileUseCase(viewModelFactories),
            new NicknameChecker(new UpdateUseCase(AppComponent.createPreferencesHolder(viewModelFactories.appComponent))),
            new ColorMapper(),
            createNicknameConfigHolder(viewModelFactories),
            appComponent.eventsRepositoryProvider.get());

        case 37: // com.mivelio.libs.inappnotifications.NotificationWidgetViewModel
        return (T) new NotificationWidgetViewModel(appComponent.eventsRepositoryProvider.get());

        case 38: // com.mivelio.feature.paywall.ui.variants.PaywallVariantViewModel
        return (T) new PaywallVariantViewModel(
            createBillingUseCase(viewModelFactories),
            AppComponent.createAnalyticsTracker(appComponent),
            appComponent.eventsRepositoryProvider.get());

        case 39: // com.mivelio.feature.paywall.ui.PaywallViewModel
        return (T) new PaywallViewModel(
            new FetchUseCase(AppComponent.createBillingRepository(viewModelFactories.appComponent)),
            AppComponent.createAnalyticsTracker(appComponent),
            appComponent.eventsRepositoryProvider.get());

        // sessionCounterProvider is read twice: once wrapped in a RepositoryHolder for
        // RatingSessionsUseCase, once passed bare as RatingRepository's last argument
        case 40: { // com.mivelio.feature.rating.ui.RatingPopupViewModel
        RatingSessionsUseCase ratingSessionsUseCase = new RatingSessionsUseCase(
            new RepositoryHolder(viewModelFactories.appComponent.sessionCounterProvider.get()));
        AppComponent component = viewModelFactories.appComponent;
        return (T) new RatingPopupViewModel(
            ratingSessionsUseCase,
            new UpdateUseCase(new RatingRepository(
                component.authStateStoreProvider.get(),
                component.userStoreProvider.get(),
                component.profileStoreProvider.get(),
                new RepositoryHolder(component.remoteConfigProvider.get()),
                component.sessionCounterProvider.get())),
            appComponent.lifestyleProvider.get());
        }

        // two PushRequestRepository objects wrap separate reads of pushRequestStoreProvider, one
        // for observing and one for setting the flag
        case 41: // com.mivelio.feature.permission.ui.RequestPushPermissionViewModel
        return (T) new RequestPushPermissionViewModel(
            new FlowSource(new PushRequestRepository(viewModelFactories.appComponent.pushRequestStoreProvider.get())),
            new SetPermissionRequestedUseCase(new PushRequestRepository(viewModelFactories.appComponent.pushRequestStoreProvider.get())));

        // see case 7 for the same inputs in another order. This case adds quizProvider
        case 42: // com.mivelio.feature.calsaTo.ui.SensesPickerViewModel
        return (T) new SensesPickerViewModel(
            new FetchUseCase(viewModelFactories.appComponent.createStatsRepository()),
            appComponent.eventsRepositoryProvider.get(),
            new SenseTabs(),
            appComponent.sleepProvider.get(),
            appComponent.quizProvider.get(),
            new SaveInteractor(AppComponent.createSenseTabRepository(viewModelFactories.appComponent)),
            new LastOpenTabUseCase(AppComponent.createSenseTabRepository(viewModelFactories.appComponent)),
            viewModelFactories.savedStateHandle);

        case 43: // com.mivelio.feature.settings.ui.modal.SettingModalViewModel
        return (T) new SettingModalViewModel(
            createLogoutInteractor(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.insightProvider.get());

        // vibration is read through createVibrationOperation and written through a SetOperation
        // over its own RepositoryHolder. Theme likewise uses a switcher and an interactor that
        // each hold their own repository
        case 44: // com.mivelio.feature.settings.ui.additional.SettingsAdditionalViewModel
        return (T) new SettingsAdditionalViewModel(
            new DeleteProfileUseCase(viewModelFactories.appComponent.createAuthRepository()),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.insightProvider.get(),
            createThemeSwitcher(viewModelFactories),
            createThemeInteractor(viewModelFactories),
            createVibrationOperation(viewModelFactories),
            new SetOperation(new RepositoryHolder(viewModelFactories.appComponent.vibrationSettingsProvider.get())));

        case 45: // com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
        return (T) new SettingsProfileViewModel(
            createUserUseCase(viewModelFactories),
            createUpdateProfileUseCase(viewModelFactories),
            new DeviceInfoProvider(j8.a_2.a(appComponent.applicationContextModule), 3),
            createNicknameConfigHolder(viewModelFactories),
            new NameValidator(),
            new ColorMapper(),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.insightProvider.get());

        // takes only the saved-state handle
        case 46: // com.mivelio.feature.invite.ui.shareQrPopup.ShareQrViewModel
        return (T) new ShareQrViewModel(viewModelFactories.savedStateHandle);

        case 47: // com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
        return (T) new SingUpInfoScreenModel(
            createUpdateProfileUseCase(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            new NameValidator(),
            createNicknameConfigHolder(viewModelFactories),
            new ColorMapper(),
            createCredentialHelper(viewModelFactories),
            viewModelFactories.savedStateHandle,
            appComponent.deviceSettingsProvider.get());

        case 48: // com.mivelio.feature.specialEvents.ui.SpecialEventViewModel
        return (T) new SpecialEventViewModel(
            new ObserveInteractor(viewModelFactories.appComponent.specialEventsRepositoryProvider.get()),
            new SaveInteractor(viewModelFactories.appComponent.specialEventsRepositoryProvider.get()),
            appComponent.eventsRepositoryProvider.get());

        case 49: // com.mivelio.feature.paywall.ui.specialOffer.SpecialOfferPaywallViewModel
        return (T) new SpecialOfferPaywallViewModel(
            createBillingUseCase(viewModelFactories),
            appComponent.eventsRepositoryProvider.get());

        case 50: // com.mivelio.wory.ui.splash.SplashViewModel
        return (T) new SplashViewModel(
            new CheckInteractor(viewModelFactories.appComponent.createAuthRepository()),
            appComponent.eventsRepositoryProvider.get());

        case 51: // com.mivelio.feature.darkMode.ui.ThemeButtonViewModel
        return (T) new ThemeButtonViewModel(
            createThemeSwitcher(viewModelFactories),
            appComponent.adsProvider.get(),
            createThemeInteractor(viewModelFactories),
            appComponent.eventsRepositoryProvider.get());

        case 52: // com.mivelio.wory.ui.timeline.TimelineViewModel
        return (T) new TimelineViewModel(
            new ObserveUseCase(AppComponent.createTimelineRepository(viewModelFactories.appComponent)),
            appComponent.eventsRepositoryProvider.get(),
            new TimelineCallbacks(
                j8.a_2.a(viewModelFactories.appComponent.applicationContextModule),
                new ColorMapper()));

        case 53: // com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
        return (T) new UniversalPopupViewModel(
            appComponent.tutorialProvider.get(),
            viewModelFactories.savedStateHandle);

        case 54: // com.mivelio.wory.ui.profile.user.UserProfileViewModel
        return (T) new UserProfileViewModel(
            createUserUseCase(viewModelFactories),
            new ObserveUseCase(viewModelFactories.appComponent.biometryRepositoryProvider.get()),
            new FetchUseCase(viewModelFactories.appComponent.biometryRepositoryProvider.get()),
            new ColorMapper(),
            appComponent.notificationSettingsProvider.get(),
            appComponent.storageProvider.get());

        case 55: // com.mivelio.wory.ui.welcome.WelcomeViewModel
        return (T) new WelcomeViewModel(
            appComponent.googleLoginHandlerProvider.get(),
            createCredentialHelper(viewModelFactories),
            appComponent.eventsRepositoryProvider.get(),
            appComponent.deviceSettingsProvider.get(),
            appComponent.insightProvider.get());

        // reached only if a SwitchingProvider is built with an id outside 0 to 55
        default: throw new AssertionError(id);
      }
    }
  }
}
