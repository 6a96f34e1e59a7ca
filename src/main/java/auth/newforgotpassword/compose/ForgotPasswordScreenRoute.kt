/*
 * Collects the view model's state flow and turns each ForgotPasswordViewState variant into the
 * matching screen composable, wiring that screen's callbacks back to view model methods. A new
 * state value recomposes the router, which swaps the screen. The state objects supply only a
 * per-variant isLoading flag, while field values such as email, OTP and passwords are read from
 * the view model on every recomposition.
 */
package auth.newforgotpassword.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import auth.ui.newforgotpassword.ForgotPasswordViewState
import auth.ui.newforgotpassword.ForgotPasswordViewState.Default
import auth.ui.newforgotpassword.ForgotPasswordViewState.IdleState
import auth.ui.newforgotpassword.ForgotPasswordViewState.NewPassword
import auth.ui.newforgotpassword.ForgotPasswordViewState.Options
import auth.ui.newforgotpassword.ForgotPasswordViewState.VerifyOtp
import auth.ui.newforgotpassword.NewForgotPasswordViewModel

/**
 * with(viewModel) lets uiState resolve to the view model's flow, and collectAsState subscribes to
 * it for as long as this composable stays in composition.
 */
@Composable
fun ForgotPasswordScreenRoute(viewModel: NewForgotPasswordViewModel) = with(viewModel) {
    ForgotPasswordScreenRouter(
        uiState = unwrapUiState(uiState.collectAsState()),
        viewModel = viewModel,
    )
}

/**
 * The value is read during the caller's composition, so the read is tracked and each new state
 * recomposes ForgotPasswordScreenRoute.
 */
private fun unwrapUiState(state: State<ForgotPasswordViewState>) = state.value

@Composable
fun ForgotPasswordScreenRouter(uiState: ForgotPasswordViewState, viewModel: NewForgotPasswordViewModel) {
    // Each branch takes only isLoading from uiState and pulls every other input from viewModel, so
    // it sees whatever the view model holds at recomposition time.
    when (uiState) {
        IdleState -> {
            // Both actions on the success screen close the flow
            ForgotSuccessScreen(onSignUpSuccessClicked = { viewModel.onCloseClicked() }, onCloseClicked = { viewModel.onCloseClicked() })
        }

        is Default -> {
            // The arguments are positional: current email, email-change handler, next handler,
            // close handler, then the loading flag.
            ForgotPasswordDefaultScreen(
                viewModel.getEmail(),
                { viewModel.onEmailChanged(it) },
                { viewModel.onNextClicked() },
                { viewModel.onCloseClicked() },
                uiState.isLoading,
            )
        }

        is Options ->
            ForgotOptionsScreen(
                onMobileOptionClicked = { viewModel.onOtpOptionSelected("mobile") },
                onEmailOptionClicked = { viewModel.onOtpOptionSelected("email") },
                onCloseClicked = { viewModel.onCloseClicked() },
                logoNeeded = uiState.isLoading,
                showMobileOption = viewModel.isSmsServiceEnabled(),
            )

        is VerifyOtp -> {
            // The selected option string picks the credential to show: "mobile" gives the masked
            // mobile value, and any other value, such as "email", falls back to the email.
            ForgotPasswordVerifyOtp(
                otp = viewModel.getOtp(),
                onOtpEntered = { viewModel.onOtpChanged(it) },
                onVerifyOtpButtonClicked = { viewModel.onVerifyOtpClicked() },
                onResendCodeClicked = { viewModel.onResendOtpClicked() },
                onCloseClicked = { viewModel.onCloseClicked() },
                showError = uiState.isLoading,
                optionSelected = viewModel.getSelectedOption(),
                credential = if (viewModel.getSelectedOption() == "mobile") viewModel.getMaskedMobile() else viewModel.getEmail(),
            )
        }

        is NewPassword -> {
            // Both password fields are controlled: each text comes from the view model, and each
            // edit goes back through its change callback before it is displayed.
            SetNewPasswordScreen(
                confirmPassword = viewModel.getConfirmPassword(),
                onConfirmPasswordChanged = { viewModel.onConfirmPasswordChanged(it) },
                newPassword = viewModel.getNewPassword(),
                onNewPasswordChanged = { viewModel.onNewPasswordChanged(it) },
                onChangePasswordClicked = { viewModel.onChangePasswordClicked() },
                onCloseClicked = { viewModel.onCloseClicked() },
                isLoading = uiState.isLoading,
            )
        }
    }
}
