/*
 * Shows a three-page sign-up form for name, birthday and gender in a pager that moves only when
 * the model's step changes. The screen collects the model's UI state and two one-shot event flows.
 * A next-step event pops the back stack, and a loading event goes to the welcome screen. The
 * header's back button and the system back button both call moveBack on the model.
 */
package app.signup.info

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.main.CommonHelpers
import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import onboarding.ui.BirthdayField
import onboarding.ui.GenderField
import onboarding.ui.NameTextField
import designsystem.Palette
import popup.compose.PopupHeader
import theme.colors.ColorScheme

/**
 * Forces the light colour scheme for everything inside the screen.
 */
@Composable
internal fun SignUpInfoScreen(
    navController: NavController = rememberNavController(),
    model: SingUpInfoScreenModel = hiltViewModel()
) {
    CompositionLocalProvider(ColorScheme.localColors provides ColorScheme.LIGHT) {
        SignUpInfoScreenInternal(navController, model)
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun SignUpInfoScreenInternal(
    navController: NavController, model: SingUpInfoScreenModel
) {
    // Nothing is drawn until the model has a state.
    val state = model.uiState.collectAsState().value ?: return

    // Each event is consumed once; its content is cleared after being read.
    val nextStepState = model.nextStep.collectAsState(null)
    val nextStepEvent = nextStepState.value
    val nextStepContent = nextStepEvent?.value
    nextStepEvent?.value = null
    if (nextStepContent != null) {
        // Keyed on the event object, so the effect runs once for each event. After the content is
        // cleared, later recompositions skip this branch.
        LaunchedEffect(nextStepState.value) { navController.popBackStack() }
    }

    val loadingState = model.loading.collectAsState(null)
    val loadingEvent = loadingState.value
    val loadingContent = loadingEvent?.value
    loadingEvent?.value = null
    if (loadingContent != null) {
        LaunchedEffect(loadingState.value) { CommonHelpers.navigateToWelcome(navController) }
    }

    // The pager always starts at 0, and the effect below scrolls it to the model's step.
    val pagerState = rememberPagerState(initialPage = 0)
    // When the step goes from 1 to 2, the pager animates to page 2.
    LaunchedEffect(state.step) { pagerState.animateScrollToPage(state.step) }

    // The back handler is only enabled past the first page. On page 0 the system back press is
    // left to its default handling.
    BackHandler(pagerState.currentPage > 0, onBack = model::moveBack)

    Column(
        modifier = Modifier.background(Palette.background).fillMaxSize()
                ) {
                    PopupHeader(size = state.progress, onBackClick = model::moveBack)
                    // count 3 must match the pages handled below, 0 to 2. With user scrolling off,
                    // only step changes move the pager.
                    HorizontalPager(
                        count = 3,
                        modifier = Modifier.fillMaxWidth().weight(1f), state = pagerState, userScrollEnabled = false
                                   ) { page: Int ->
                                       when (page) {
                                           // A null name is shown as an empty field.
                                           0 -> NameTextField(
                                               initialValue = state.name ?: "",
                                               errorRes = state.nameError,
                                               valueChanged = model::onNameChanged,
                                               onSubmitClick = model::onSaveName
                                                             )

                                           // The birthday error is passed in as the field's label.
                                           1 -> BirthdayField(
                                               initialValue = state.birthday,
                                               label = state.birthdayError,
                                               onValueChanged = model::onBirthdayChange,
                                               onSubmitClick = model::onSaveBirthday
                                                              )

                                           // This page has no submit callback; picking a gender
                                           // calls setGender.
                                           2 -> GenderField(
                                               gender = state.gender,
                                               valueChanged = model::setGender
                                                            )
                                       }
                                   }
                }
}
