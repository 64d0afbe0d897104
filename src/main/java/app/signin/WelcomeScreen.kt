/*
 * Shows a three-page welcome pager whose last page offers Google sign-in, email sign-in and a
 * support link, and connects those actions to a view model and navigation. WelcomeScreen supplies
 * click callbacks to WelcomeScreenUi, which only lays out and animates the pages. It also collects
 * the view model's Google sign-in flag, loading flag and one-shot navigation and error events.
 * Each event wrapper is emptied as it is read, so later recompositions do not act on the same
 * event again.
 */
package app.signin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.mivelio.wory.R
import com.mivelio.wory.ui.welcome.WelcomeViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import kotlin.math.max
import app.signin.SignInHolder
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.PrimaryButton
import app.util.openSupport
import errors.showError
import navigation.navigateToHome
import systemui.SystemBars

@Composable
fun WelcomeScreen(
    navController: NavHostController = rememberNavController(),
    model: WelcomeViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    SystemBars.SetBarIconsLight(true)

    // Google sign-in is launched in viewModelScope rather than a composition scope, so it keeps
    // running through recomposition; email goes to the "auth/email" route, and the skip action
    // opens support and logs it with the "onboarding" source.
    WelcomeScreenUi(
        onGoogleClick = {
            model.signInAnalyticsEvents.selectSignInType("google")
            model.viewModelScope.launch { model.signInWithGoogle() }
        },
        onEmailClick = {
            model.signInAnalyticsEvents.selectSignInType("email")
            navController.navigate("auth/email")
        },
        onSkipClick = {
            openSupport(context)
            model.settingsAnalyticsEvents.contactSupport("onboarding")
        }
    )

    // The Google sign-in runs while it is asked for
    if (model.googleSignIn.collectAsState().value) SignInHolder.SignInHeaderContent()

    // Collect state from the view model
    val loading = model.loadingState.collectAsState().value
    if (loading) {
        // Dismissing the progress dialog, by back press or outside tap, cancels the sign-in
        // through a coroutine in viewModelScope.
        Dialog(onDismissRequest = { model.viewModelScope.launch { model.cancelSignIn() } }) {
            CircularProgressIndicator()
        }
    }

    // Each event is consumed once, then handled in an effect keyed on the event
    val navigationEvent = model.mutableNavigationEvents.collectAsState(null)
    // The wrapper's value is taken and set to null in one step, so only this composition sees it
    // as non-null; its contents are only checked for presence, never passed on.
    val navigationContent = navigationEvent.value?.let { event -> event.value.also { event.value = null } }
    if (navigationContent != null) {
        // Keying on the wrapper means a newly emitted wrapper starts a fresh effect, while the
        // same wrapper does not restart one.
        LaunchedEffect(navigationEvent.value) {
            navController.navigateToHome()
        }
    }

    val errorEvent = model.mutableErrorEvents.collectAsState(null)
    // Same take-and-clear pattern as navigation, but here the taken content is what showError
    // displays.
    val errorContent = errorEvent.value?.let { event -> event.value.also { event.value = null } }
    if (errorContent != null) {
        LaunchedEffect(errorEvent.value) {
            navController.showError(errorContent)
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun WelcomeScreenUi(
    onGoogleClick: () -> Unit = {},
    onEmailClick: () -> Unit = {},
    onSkipClick: () -> Unit = {},
) {
    // The scope belongs to this composition, so page animations launched from it are cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    // Advances exactly one page; it is only wired to the Next button, which shows while
    // currentPage is below 2, so the target is at most page 2.
    val swapPageAction: () -> Unit = {
        scope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    // Back is intercepted only past the first page; on page 0 it falls through to the normal back
    // handling. max keeps the target at 0 or more, for example page 1 goes to 0.
    BackHandler(enabled = pagerState.currentPage > 0) {
        scope.launch {
            pagerState.animateScrollToPage(max(0, pagerState.currentPage - 1))
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .systemBarsPadding()
            .padding(start = 24.dp, top = 32.dp, end = 24.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.obimy_logo),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // The count of 3 must stay in step with each page's text mapping and the "< 2" check below.
        HorizontalPager(
            count = 3,
            modifier = Modifier.weight(1f),
            state = pagerState,
            contentPadding = PaddingValues(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
            verticalAlignment = Alignment.Top
        ) { page ->
            Text(
                text = stringResource(
                    when (page) {
                        // Each page index maps to one headline string; any other index throws.
                        0 -> R.string.welcome_text_1
                        1 -> R.string.welcome_text_2
                        2 -> R.string.welcome_text_3
                        else -> error("unsupported page")
                    }
                ),
                color = AppColors.textPrimary,
                style = AppTypography.headline
            )
        }

        // currentPage follows swipes as well as the Next button, so swiping to page 2 also
        // replaces Next with the sign-in options.
        if (pagerState.currentPage < 2) {
            PrimaryButton(
                text = stringResource(R.string.welcome_next),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp),
                onClick = swapPageAction
            )
        } else {
            // The label joins a secondary, normal-weight prompt and a primary, medium-weight
            // support phrase with a space between them; both sit inside one TextButton, so the
            // whole label is clickable.
            val problemsText = buildAnnotatedString {
                withStyle(SpanStyle(color = AppColors.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.Normal)) {
                    append(stringResource(R.string.problems_sign_in))
                }
                append(" ")
                withStyle(SpanStyle(color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)) {
                    append(stringResource(R.string.problems_sign_in_contact_support))
                }
            }
            // The Google icon is passed as a trailing icon, placing it after the button text.
            PrimaryButton(
                text = stringResource(R.string.welcome_login_with_google),
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = {
                    Image(painter = painterResource(R.drawable.ic_google), contentDescription = null)
                },
                onClick = onGoogleClick
            )
            // The vertical padding separates the email button from the Google button above and the
            // support link below.
            PrimaryButton(
                text = stringResource(R.string.welcome_login_with_email),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 16.dp),
                onClick = onEmailClick
            )
            // This button calls onSkipClick, which WelcomeScreen wires to opening support.
            TextButton(
                onClick = onSkipClick,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = problemsText)
            }
        }
    }
}
