/*
 * Turns a typed institute code into a lookup and, on success, into stored settings and navigation
 * to LoginActivity. Keystrokes go through updateSearchValue into a Compose state holder, and
 * onSubmitClicked validates the code and launches findInstitution. The loading flag lives in a
 * separate state flow exposed as uiState. handleIntent must run before submission for the version
 * to be forwarded, and every message path goes through showMessage.
 */
package ralnoRa

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.booleanOrDefault
import app.ui.toJson
import app.ui.util.orDefault
import app.ui.util.rawText
import app.ui.util.resourceText
import app.ids2.ResourceIds
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import auth.data.repository.AuthRepository
import com.zalvario.module.auth.ui.login.LoginActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RalnoRaViewModel(
    private val authRepository: AuthRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Kept outside stateFlow, so editing the code does not emit a new uiState.
     */
    private val instituteCode = mutableStateOf("")
    private val stateFlow = MutableStateFlow(RalnoRaViewModelState())

    /**
     * Eagerly started with the mapped current value, so collectors receive a state at once, before
     * any update.
     */
    val uiState: StateFlow<RalnoRaUiState> = stateFlow
        .map(RalnoRaViewModelState::toUiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, stateFlow.value.toUiState())

    private var appVersion = ""

    fun getInstituteCode() = instituteCode.value

    private fun setInstituteCode(instituteCode: String) {
        this.instituteCode.value = instituteCode
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        intent.extras?.let {
            // Only a present key overwrites appVersion; otherwise it stays empty and an empty
            // version is forwarded to login.
            it.getString("key_app_version")?.let { version ->
                appVersion = version
            }
        }
    }

    fun updateSearchValue(searchValue: String) {
        setInstituteCode(searchValue)
    }

    fun onSubmitClicked() {
        viewModelScope.launch {
            when {
                // Blank is checked first, so a whitespace-only code gets the entry prompt; then
                // lengths up to 2 are rejected, e.g. "ab" fails and "abc" proceeds. The length
                // test counts surrounding spaces, which are trimmed only for the request.
                getInstituteCode().isBlank() -> showMessage("Enter your institute code!")
                getInstituteCode().length <= 2 -> showMessage("Enter valid institute code!")
                else -> findInstitution()
            }
        }
    }

    private suspend fun findInstitution() {
        stateFlow.update {
            it.copy(isLoading = true)
        }
        // Only the trimmed code is sent; the untrimmed value is what gets stored in preferences
        // below.
        val response = authRepository.getCollegeList(this.getInstituteCode().trim())
        stateFlow.update {
            it.copy(isLoading = false)
        }
        if (response?.status == true) {
            // A null or empty list matches here; the else branch only runs with at least one
            // institute.
            if (response.data?.collegeList.isNullOrEmpty()) {
                showMessage("Enter valid institute code!")
            } else {
                // Only the first institute in the list is used; the rest are ignored.
                val modelCollege = response.data?.collegeList?.get(0)

                val loginIntentData = Bundle().apply {
                    putBoolean("key_sso_feature", modelCollege?.sso.booleanOrDefault())
                    putString("key_sso_client.id", modelCollege?.teams?.clientId)
                    putString("key_sso_tenant.id", modelCollege?.teams?.tenantID)
                    putString("key_sso_redirect_uri", modelCollege?.teams?.android?.studentRedirectUri)
                    putString("key_app_version", appVersion)
                }

                // All of these settings are written before navigation is requested.
                preferenceManager.setApplicationInstituteCode(this.getInstituteCode())
                preferenceManager.setApplicationInstitute(modelCollege.toJson())
                preferenceManager.setConfig(modelCollege?.configName)
                authRepository.setBaseUrl(modelCollege?.baseUrl.orDefault())
                authRepository.setAuthUrl(modelCollege?.faceUrl.orDefault())
                authRepository.setWebUrl(modelCollege?.webUrl.orDefault())
                authRepository.setSocketUrl(modelCollege?.socketUrl.orDefault())
                authRepository.setChatKey(modelCollege?.chatApiKey.orDefault())
                preferenceManager.setHelpUrl(modelCollege?.dcHelpUrl)
                preferenceManager.setBlinkUrl(modelCollege?.blinkUrl.orDefault())

                val options = ActivityNavigationOptions().apply {
                    extras = loginIntentData
                }

                this.navigate(
                    ActivityNavigation(
                        LoginActivity::class.java,
                        true,
                        options
                    )
                )
            }
        } else {
            // A null response or a false status lands here; an empty resulting message becomes the
            // generic error in showMessage.
            showMessage(response?.message.orDefault())
        }
    }

    private fun showMessage(message: String) {
        // Clears loading even for validation messages raised before any request was made.
        stateFlow.update {
            it.copy(isLoading = false)
        }
        postStringType(if (message.isEmpty())
            resourceText(ResourceIds.genericErrorMessage) else rawText(message))

    }
}
