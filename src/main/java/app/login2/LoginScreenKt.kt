/*
 * Renders the login flow by switching on the view model's collected UI state: the login form for
 * idle and loading states, the terms and conditions screen for its own state, and nothing
 * otherwise. The form reads its field values and flags from the view model and sends each user
 * action back to view model methods, except language selection and Teams login, which go to the
 * caller's lambdas.
 */
package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.login.LoginMode
import app.login.LoginViewModel
import app.ui.util.orDefault
import termsconditions.TermsAndConditionsScreen

@Composable
fun LoginScreenRoute(
    viewModel: LoginViewModel,
    onLanguageSelected: (language: String) -> Unit,
    onTeamsLogin: () -> Unit
) {
    // collectAsState subscribes to uiState, so each new mode recomposes this branch; any mode
    // other than the three handled leaves the screen empty.
    when (val uiState = viewModel.uiState.collectAsState().value) {
        is LoginMode.Idle, is LoginMode.Loading -> {
            // Loading keeps the same form on screen and only sets isLoading.
            loginScreen(
                email = viewModel.email,
                onEmailChanged = viewModel::onEmailChanged,
                password = viewModel.password,
                onPasswordChanged = viewModel::onPasswordChanged,
                onButtonClick = viewModel::onSubmitClicked,
                onHelpClick = viewModel::onHelpClick,
                onForgotPasswordClick = viewModel::onForgotPasswordClick,
                isLoading = uiState is LoginMode.Loading,
                currentLanguage = viewModel.configRepository,
                onLanguageSelected = onLanguageSelected,
                isCollegeEditable = viewModel.isBiometricEnabled,
                model = viewModel.collegeList,
                onCollegeEditClick = viewModel::onCollegeEditClick,
                onTeamsLogin = onTeamsLogin,
                onTermsAndConditionClicked = viewModel::showPrivacyPolicy,
                onCheckChanged = { viewModel.setRememberMe(it) },
                termsChecked = viewModel.isRememberMe,
                onAddedRememberMe = { viewModel.setSaveEmail(it) },
                rememberMeChecked = viewModel.isSaveEmail,
                isTeamsEnabled = viewModel.isSsoFeatureEnabled,
                appVersion = viewModel.appVersion.orDefault()
            )
        }

        is LoginMode.TermsAndConditions -> {
            TermsAndConditionsScreen(
                onDoneCLicked = viewModel::clearErrors
            )
        }

        else -> {
        }
    }
}
