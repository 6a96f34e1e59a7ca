/*
 * Runs a login screen: the typed email, password, checkbox and chat-token values live in Compose
 * mutable states, while loading and terms-dialog flags live in a StateFlow that is mapped to a
 * LoginMode for the UI. A submit first validates the input locally, then calls AuthRepository to
 * log in, either with a password or through Microsoft SSO. It then fetches user details and runs
 * follow-up calls that depend on the services flags in the login response. Finally it signals
 * authConfig and calls navigateLogin. handleIntentExtras should run before the SSO getters are
 * read, and onChatTokenReceived must run before a submit for the token to be sent with the
 * user-details request.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import auth.data.repository.AuthRepository
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import utils.orDefault
import app.ui.hasMoreThanOneChar
import app.ui.base.BaseViewModel
import app.ui.util.DeviceInfo
import app.ui.util.TextFormatter
import app.ui.util.rawText
import app.ui.util.resourceText
import app.ids2.ResourceIds
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.data.model.ConnectivityState
import callback.CallbackSlot
import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import com.zalvario.module.auth.data.source.remote.model.login.ChatTokenRequest
import com.zalvario.module.auth.data.source.remote.model.login.CredentialModel
import com.zalvario.module.auth.data.source.remote.model.login.LoginResponse
import com.zalvario.module.auth.data.source.remote.model.login.MicrosoftSosLogin
import com.zalvario.module.auth.data.source.remote.model.login.UserDetailsRequest
import com.zalvario.module.auth.ui.ralnoRa.RalnoRaActivity
import com.zalvario.module.auth.ui.newforgotpassword.NewForgotPasswordActivity
import com.zalvario.module.core.ui.help.HelpActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every network call goes through authRepo and every persisted value through the two preference
 * objects. Analytics and device details are used only while building the user-details request and
 * the facial log event.
 */
class LoginViewModel(
    private val authRepo: AuthRepository,
    private val preferenceManager: AppPreferences,
    private val authPreferenceManager: AuthPreferences,
    private val authConfig: CallbackSlot,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val deviceInfo: DeviceInfo
) : BaseViewModel() {

    /**
     * ssoClientId and the two SSO fields below stay empty until handleIntentExtras finds their
     * keys. A missing key leaves the previous value in place.
     */
    var ssoClientId: String = ""
        private set

    var ssoTenantId: String = ""
        private set

    var ssoRedirectUri: String = ""
        private set

    /**
     * Exposed through isSsoFeatureEnabled. If the intent has extras but no key_sso_feature,
     * getBoolean returns false, so an earlier true is overwritten.
     */
    private var ssoFeature: Boolean = false

    var appVersion: String = ""
        private set

    /**
     * Parsed once in init from the stored institution JSON. It stays null when that preference is
     * empty.
     */
    var collegeList: CollegeListModel? = null
        private set

    private val mutableUiState =
        MutableStateFlow(LoginViewModelState(isLoading = false))

    /**
     * SharingStarted.Eagerly starts the mapping in viewModelScope at once, so value is current
     * even without collectors. The initial value is computed from the current state so a read
     * before the first emission is still correct.
     */
    val uiState: StateFlow<LoginMode> =
        mutableUiState.map { it.getMode() }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                mutableUiState.value.getMode()
            )

    /**
     * Backed by biometricEnabledState, which is seeded once at construction from
     * preferenceManager.isArabicLocal and never refreshed here.
     */
    val isBiometricEnabled: Boolean
        get() = biometricEnabledState.value


    val isFaceLoginAvailable: Boolean
        get() = preferenceManager.isAnomaly

    val isSecureLoginEnabled: Boolean
        get() = preferenceManager.isLogout

    val configRepository
        get() = preferenceManager.language

    /**
     * Re-parses the institution JSON on every read instead of using the cached collegeList. An
     * empty preference gives false, and a null biometricLogin is passed through orDefault.
     */
    val isBiometricLoginEnabled: Boolean
        get() {
            val institutionJson =
                preferenceManager.applicationInstitute.orEmpty()
            if (institutionJson.isEmpty()) return false
            val list: CollegeListModel? = Gson()
                .fromJson(
                    institutionJson,
                    object : TypeToken<CollegeListModel>() {}.type
                )
            return list?.biometricLogin.orDefault()
        }

    /**
     * Builds a help URL from the stored help base and the institution's collegeCode. For example,
     * base "h/" and code "X" give "h/help?client=X&clientType=student&deviceType=mobile". If
     * collegeList is null, the template inserts "null" as the client.
     */
    fun onHelpClick() {
        val bundle = Bundle()
        val collegeJson = preferenceManager.applicationInstitute
        val collegeList: CollegeListModel? = Gson()
            .fromJson(
                collegeJson,
                object : TypeToken<CollegeListModel>() {}.type
            )
        val query =
            "client=${collegeList?.collegeCode}&clientType=student&deviceType=mobile"
        val endpoint = "help?"
        Log.e("getHelpBaseUrl", "msg ${preferenceManager.helpUrl}$endpoint$query")
        // A null or blank stored help URL falls back to a fixed default address carrying the same
        // query string.
        val helpUrl = preferenceManager.helpUrl
            ?.takeUnless(String::isBlank)
            ?.let { "$it$endpoint$query" }
            ?: "https://helpdesk.example/help?$query"
        bundle.putString("extra.url", helpUrl)
        bundle.putInt("extra.title.id", ResourceIds.helpTitle)
        navigate(
            navigation = ActivityNavigation(
                clazz = HelpActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions().apply {
                    extras = bundle
                }
            )
        )
    }

    /**
     * A null intent or null extras changes nothing. Otherwise only keys that are present overwrite
     * the stored strings.
     */
    fun handleIntentExtras(intent: Intent?) {
        val extras = intent?.extras
        if (extras != null) {
            ssoFeature = extras.getBoolean("key_sso_feature")
        }
        extras?.getString("key_sso_client.id")?.let { ssoClientId = it }
        extras?.getString("key_sso_tenant.id")?.let { ssoTenantId = it }
        extras?.getString("key_sso_redirect_uri")?.let { ssoRedirectUri = it }
        extras?.getString("key_app_version")?.let { appVersion = it }
    }

    /**
     * Only copies the flag into mutableUiState. The UI sees the change through uiState's getMode
     * mapping.
     */
    fun setLoading(isLoadings: Boolean) {
        mutableUiState.update {
            it.copy(isLoading = isLoadings)
        }
    }

    /**
     * Editing a field turns off the spinner, so a stalled login can be retried. onPasswordChanged
     * does the same.
     */
    fun onEmailChanged(emailId: String) {
        setLoading(false)
        updateEmailState(emailId)
    }

    fun onPasswordChanged(password: String) {
        setLoading(false)
        updatePasswordState(password)
    }

    fun setRememberMe(isChecked: Boolean) {
        updateRememberMeState(isChecked)
    }

    fun setSaveEmail(isSaveEmail: Boolean) {
        updateSaveEmailState(isSaveEmail)
    }

    /**
     * A non-empty message is shown as raw text. An empty one selects a resource:
     * termsNotAcceptedMessage when isPrivacyChecked is true, otherwise loginErrorMessage. Loading
     * is always cleared first.
     */
    fun showMessage(message: String, isPrivacyChecked: Boolean = false) {
        setLoading(false)
        postStringType(
            if (message.isEmpty())
                if (isPrivacyChecked)
                    resourceText(id = ResourceIds.termsNotAcceptedMessage)
                else
                    resourceText(id = ResourceIds.loginErrorMessage)
            else
                rawText(value = message)
        )
    }

    /**
     * Resets the flag that showPrivacyPolicy sets, which closes the terms mode in the derived
     * LoginMode.
     */
    fun clearErrors() {
        mutableUiState.update {
            it.copy(isTermsAndConditionsModeClicked = false)
        }
    }

    fun onForgotPasswordClick() {
        navigate(
            navigation = ActivityNavigation(
                clazz = NewForgotPasswordActivity::class.java,
                finish = false,
                options = ActivityNavigationOptions()
            )
        )
    }

    fun showPrivacyPolicy() {
        mutableUiState.update {
            it.copy(isTermsAndConditionsModeClicked = true)
        }
    }

    /**
     * Passes appVersion on and finishes this screen. appVersion is empty unless handleIntentExtras
     * received key_app_version.
     */
    fun onCollegeEditClick() {
        viewModelScope.launch {
            val bundle = Bundle()
            bundle.putString("key_app_version", appVersion)
            navigate(
                navigation = ActivityNavigation(
                    clazz = RalnoRaActivity::class.java,
                    finish = true,
                    options = ActivityNavigationOptions().apply {
                        extras = bundle
                    }
                )
            )
        }
    }

    /**
     * Checks run in order and stop at the first failure, before any network call. Invalid email or
     * password shows the generic login error. An unchecked rememberMe shows the terms message.
     */
    fun onSubmitClicked() {

        viewModelScope.launch {
            if (!isEmailValid() || !isPasswordValid()) {
                showMessage(TextFormatter.emptyText())
                return@launch
            }

            // rememberMeState acts as terms acceptance. It is also what gets saved as
            // setSaveTermsCondition below.
            if (!isRememberMe) {
                showMessage(TextFormatter.emptyText(), true)
                return@launch
            }

            setLoading(true)
            val response = authRepo.login(buildCredentialModel())

            if (response?.status == true) {
                // When isLabelChange is set, the program list is fetched and awaited in this
                // coroutine before user details. A failure there shows a message but does not stop
                // the login.
                val labelChange = response.data?.services?.isLabelChange == true
                if (labelChange) {
                    getProgramList()
                }
                // getUserCredential launches its own coroutine. The preference writes below
                // therefore run without waiting for the user-details chain to finish.
                getUserCredential(response)
                preferenceManager.setSaveRemember(isSaveEmail)
                preferenceManager.setSaveTermsCondition(isRememberMe)
                authPreferenceManager.savedEmail = email
                authPreferenceManager.savedPassword = password

            } else {
                showMessage(response?.message.orEmpty())
            }
        }
    }

    /**
     * Unlike onSubmitClicked, it does no input validation, sets no loading state, fetches no
     * program list and saves no credentials.
     */
    fun SSOLogin(microsoftSosLogin: MicrosoftSosLogin) {
        viewModelScope.launch {
            val response = authRepo.microsoftSSOLogin(microsoftSosLogin)
            if (response?.status == true) {
                getUserCredential(response)
            } else {
                showMessage(response?.message.orEmpty())
            }
        }
    }


    fun onChatTokenReceived(token: String) {
        updateChatToken(token)
    }

    /**
     * chatToken is read when the request is built, so it is empty if onChatTokenReceived has not
     * run yet. Each later step runs only after a successful user-details response.
     */
    private fun getUserCredential(loginResponse: LoginResponse) {
        viewModelScope.launch {
            val request = UserDetailsRequest(
                userId = loginResponse.data?.studentId,
                deviceType = "android",
                clientToken = chatToken,
                deviceUniqueId = deviceInfo.getAndroidId(),
                deviceName = deviceInfo.getBrand(),
                modelNumber = deviceInfo.getModel(),
                osVersion = deviceInfo.getVersionRelease()
            )
            val userResponse = authRepo.getUserDetails(request)
            if (userResponse?.status == true) {
                val faceVerifyType = loginResponse.data?.services?.faceVerifyType
                // Only the offline face-verify type fetches stored descriptors, using a URL built
                // from faceAuthUrl and userId.
                if (faceVerifyType == ConnectivityState.OFFLINE.value) {
                    val resourceUrl =
                        preferenceManager.faceAuthUrl +
                                "v0/auth/facial-labeled-descriptors?employeeOrAcademicId=" +
                                preferenceManager.userId
                    val response =
                        authRepo.getStudentDescriptors(resourceUrl)
                    // A 500 status or an empty descriptor list logs the facial analytics event. A
                    // null response or null descriptors logs nothing.
                    if (response?.statusCode == 500) {
                        logFacialLogEvent()
                    } else {
                        val descriptors =
                            response?.data?.descriptors
                        if (descriptors?.isEmpty() == true) {
                            logFacialLogEvent()
                        }
                    }
                }
                if (loginResponse.data?.services?.isBleRange == true) {
                    // Each async here is awaited at once, so the BLE range fetch, native chats and
                    // course chats run one after another, not in parallel.
                    async {
                        authRepo.getBleRange()
                    }.await()
                }
                if (loginResponse.data?.services?.digiNativeChat == true) {
                    async {
                        createCourseNativeChats(userResponse.data?.enrolledProgram?.id)
                    }.await()
                }
                // With chat enabled and no ioToken in the user details, completion is delegated to
                // getStreamTokenFromServer. Otherwise it signals authConfig and navigates
                // directly.
                if (loginResponse.data?.services?.isChatEnabled == true) {
                    async {
                        createCourseChats()
                    }.await()
                    if (userResponse.data?.ioToken.isNullOrEmpty()) {
                        getStreamTokenFromServer()
                    } else {
                        authConfig.notifyResult(true)
                        navigateLogin()
                    }
                } else {
                    authConfig.notifyResult(true)
                    navigateLogin()
                }
            } else
                showMessage(userResponse?.message.orEmpty())
        }
    }

    /**
     * The result is signalled and navigation happens only when the token call reports success. Any
     * failure shows the server message instead.
     */
    private suspend fun getStreamTokenFromServer() {
        val request = ChatTokenRequest(
            userId = preferenceManager.studentId, role = "user",
            image = null
        )
        val response =
            authRepo.getStreamToken(request)
        if (response?.status == true) {
            authConfig.notifyResult(true)
            navigateLogin()
        } else {
            showMessage(response?.message.orEmpty())
        }
    }

    /**
     * On success the program data is stored as JSON in preferences.
     */
    private suspend fun getProgramList() {
        val response =
            authRepo.getProgramList()
        if (response?.status == true) {
            preferenceManager.setProgram(
                Gson().toJson(response.data)
            )
        } else {
            showMessage(response?.message.orEmpty())
        }
    }

    /**
     * A failure here is only logged, and the login flow continues.
     */
    private suspend fun createCourseChats() {
        val response =
            authRepo.createCourseChats()
        if (response?.status != true) {
            Log.e("createCourseChats", response?.message.orEmpty())
        }
    }

    /**
     * Unlike createCourseChats, a failure is shown to the user, but the caller still goes on to
     * the chat or navigation step.
     */
    private suspend fun createCourseNativeChats(
        programId: String?
    ) {
        val response =
            authRepo.createCourseNativeChats(programId)
        if (response?.status != true) {
            showMessage(response?.message.orEmpty())
        }
    }

    /**
     * The email is lowercased before sending; the password is sent exactly as typed.
     */
    private fun buildCredentialModel(): CredentialModel =
        CredentialModel(
            email = email.lowercase(),
            password = password,
            deviceType = "android",
            userType = "student"
        )

    /**
     * The address must match the platform email pattern and be non-empty.
     */
    private fun isEmailValid(): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.isNotEmpty()

    private fun isPasswordValid(): Boolean =
        password.hasMoreThanOneChar()

    val isSsoFeatureEnabled: Boolean
        get() = ssoFeature

    /**
     * Backed by chatTokenState, which starts as "" and is set only through onChatTokenReceived.
     */
    private val chatToken: String
        get() = chatTokenState.value

    val email: String
        get() = emailState.value

    val password: String
        get() = passwordState.value

    val isSaveEmail: Boolean
        get() = saveEmailState.value

    /**
     * The same value serves as the terms-accepted check in onSubmitClicked.
     */
    val isRememberMe: Boolean
        get() = rememberMeState.value

    private fun updateSaveEmailState(saveEmail: Boolean) {
        saveEmailState.value = saveEmail
    }

    private fun updateRememberMeState(rememberMe: Boolean) {
        rememberMeState.value = rememberMe
    }

    private fun updateEmailState(emailValue: String) {
        emailState.value = emailValue
    }

    private fun updatePasswordState(passwordValue: String) {
        passwordState.value = passwordValue
    }

    private fun updateChatToken(token: String) {
        chatTokenState.value = token
    }

    /**
     * Sends institution, calendar, user and device details as the parameters of the facial log
     * analytics event.
     */
    private fun logFacialLogEvent() {
        val params = Bundle().apply {
            putString("InstitutionCode", preferenceManager.applicationInstituteCode)
            putString("InstitutionCalendarId", preferenceManager.institutionCalendar)
            putString("UserId", preferenceManager.userId)
            putString("DeviceName", deviceInfo.getBrand())
            putString("DeviceUniqueId", deviceInfo.getAndroidId())
            putString("osVersion", deviceInfo.getVersionRelease())
            putString("modelNumber", deviceInfo.getModel())
        }
        firebaseAnalytics.logEvent("AndroidStudentFacialLog", params)
    }

    /**
     * isFaceLoginAvailable reads the same preference, so it reports false afterwards.
     */
    fun disableBiometricLogin() {
        preferenceManager.setAnomaly(false)
    }

    /**
     * Restores the saved credentials, accepts the terms and submits the login.
     */
    fun initFromPreferences() {
        // rememberMe is forced to true so the terms check passes. Empty saved values still fail
        // validation and show the login error.
        updateEmailState(authPreferenceManager.savedEmail.orEmpty())
        updatePasswordState(authPreferenceManager.savedPassword.orEmpty())
        updateRememberMeState(true)
        onSubmitClicked()
    }

    /**
     * Runs after the properties declared above it, in declaration order. It is the only place
     * collegeList is assigned.
     */
    init {
        val jsonString =
            preferenceManager.applicationInstitute.orEmpty()
        if (jsonString.isNotEmpty()) {
            collegeList = Gson().fromJson(
                jsonString,
                object : TypeToken<CollegeListModel>() {}.type
            )
        }
    }

    /**
     * Captured once at construction. Saving new credentials in onSubmitClicked does not update
     * savedEmail or savedPassword.
     */
    val savedEmail: String = authPreferenceManager.savedEmail.orEmpty()

    val savedPassword: String = authPreferenceManager.savedPassword.orEmpty()

    /**
     * Pre-filled with the saved email only when isSaveRemember is on; passwordState below follows
     * the same rule.
     */
    private val emailState =
        mutableStateOf(if (preferenceManager.isSaveRemember) savedEmail else "")

    private val passwordState =
        mutableStateOf(if (preferenceManager.isSaveRemember) savedPassword else "")


    private val saveEmailState =
        mutableStateOf(preferenceManager.isSaveRemember)

    /**
     * Seeded from the stored terms acceptance, so a user who accepted earlier does not need to
     * check the box again.
     */
    private val rememberMeState =
        mutableStateOf(preferenceManager.saveTermsCondition)
    private val biometricEnabledState =
        mutableStateOf(preferenceManager.isArabicLocal)

    private val institutionState =
        mutableStateOf(preferenceManager.baseUrl.orEmpty())

    private val deviceUserState =
        mutableStateOf(preferenceManager.pdfUrl.orEmpty())

    private val calendarIdState =
        mutableStateOf(preferenceManager.faceAuthUrl.orEmpty())

    private val sessionState =
        mutableStateOf(preferenceManager.socketUrl.orEmpty())

    private val studentIdState =
        mutableStateOf(preferenceManager.chatKey.orEmpty())


    private val chatUserState =
        mutableStateOf(preferenceManager.blinkUrl.orEmpty())

    private val chatTokenState =
        mutableStateOf("")

}
