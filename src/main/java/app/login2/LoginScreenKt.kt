package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.login.LoginMode
import app.login.LoginViewModel
import app.ui.util.orDefault
import termsconditions.termsConditionsScreen

@Composable
fun LoginScreenRoute(
    viewModel: LoginViewModel,
    onLanguageSelected: (language: String) -> Unit,
    onTeamsLogin: () -> Unit
) {
    // Idle and Loading share one form and differ only in isLoading; every other mode renders
    // nothing.
    when (val uiState = viewModel.uiState.collectAsState().value) {
        is LoginMode.Idle, is LoginMode.Loading -> {
            loginScreen(
                userName = viewModel.email,
                setUserName = viewModel::onEmailChanged,
                password = viewModel.password,
                setPassword = viewModel::onPasswordChanged,
                login = viewModel::onSubmitClicked,
                openHelpTicket = viewModel::onHelpClick,
                forgotPassword = viewModel::onForgotPasswordClick,
                isLoading = uiState is LoginMode.Loading,
                configRepository = viewModel.configRepository,
                onLanguageSelected = onLanguageSelected,
                isBiometricSetup = viewModel.isBiometricEnabled,
                showCollegeDropDown = viewModel.collegeList,
                openTeamsLogin = viewModel::onCollegeEditClick,
                openTeams = onTeamsLogin,
                showTNC = viewModel::showPrivacyPolicy,
                updateRemember = { viewModel.isRememberMe = it },
                rememberMe = viewModel.isRememberMe,
                updateSaveEmail = { viewModel.isSaveEmail = it },
                saveEmail = viewModel.isSaveEmail,
                ssoLoginFeatureEnabled = viewModel.isSsoFeatureEnabled,
                versionName = viewModel.appVersion.orDefault()
            )
        }

        is LoginMode.TermsAndConditions -> {
            // The form is replaced while terms are pending, and accepting only clears errors
            // through the view model.
            termsConditionsScreen(
                onPrivacyPolicyAccepted = viewModel::clearErrors
            )
        }

        else -> {
        }
    }
}
