/*
 * A view model drives a forgot-password flow in steps: check the email, pick how to receive an
 * OTP, verify the OTP, then set a new password. Text inputs live in Compose mutable states that
 * are written by the on...Changed handlers and read back through getters, while the current step
 * and the loading flag live in a MutableStateFlow that is mapped into the view state. The
 * verificationId returned by a successful OTP request is stored and sent again by verifyOtp and
 * changePassword, so those steps depend on that request succeeding first. emitMessage posts text
 * to the UI and also clears loading.
 */
package auth.ui.newforgotpassword

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.ids2.ResourceIds
import app.navigation.BackNavigation
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import app.ui.booleanOrDefault
import app.ui.hasMoreThanOneChar
import app.ui.util.UiText
import app.ui.util.emptyText
import app.ui.util.orDefault
import app.ui.util.rawText
import app.ui.util.resourceText
import auth.data.repository.AuthRepository
import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import com.zalvario.module.auth.data.source.remote.model.changepassword.ChangePasswordResponse
import com.zalvario.module.auth.data.source.remote.model.verifyotp.VerifyOtpResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NewForgotPasswordViewModel(
    private val authRepository: AuthRepository,
    private val preferenceManager: AppPreferences

) : BaseViewModel() {

    private val email = mutableStateOf("")
    private val confirmPassword = mutableStateOf("")
    private val newPassword = mutableStateOf("")
    private val otp = mutableStateOf("")
    private val selectedOption = mutableStateOf("")
    private val maskedMobile = mutableStateOf("")
    /**
     * Stays empty until onOtpOptionSelected gets a successful response; verifyOtp and
     * changePassword send whatever value it holds.
     */
    private var verificationId =  emptyText()

    /**
     * The flow starts at the DEFAULT step with loading off; forgotPasswordMode is nullable, and it
     * becomes null once the password has been changed.
     */
    private val mutableUiState =
        MutableStateFlow(ForgotPasswordViewModelState(
            ForgotPasswordMode.DEFAULT,
            false
        )
        )
    /**
     * Eager sharing starts the mapping at once, with the mapped initial value as the seed, so
     * uiState stays current even before anything collects it.
     */
    val uiState = mutableUiState
        .map { it.toViewState()  }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            mutableUiState.value.toViewState()
        )

    private fun setNewPassword(data: String) {
        newPassword.value = data
    }

    private fun setEmail(data: String) {
        email.value = data
    }

    private fun setMaskedMobile(data: String) {
        maskedMobile.value = data
    }

    private fun setOtp(data: String) {
        otp.value = data
    }

    private fun setSelectedOption(data: String) {
        selectedOption.value = data
    }

    private fun setConfirmPassword(data: String) {
        confirmPassword.value = data
    }

    /**
     * Loading is cleared before posting, so every path that ends in a message also stops the
     * spinner.
     */
    private fun emitMessage(message: UiText) {
        mutableUiState.update {
            it.copy(
                isLoading = false
            )
        }
        return postStringType(message)
    }

    /**
     * Compares the raw strings; onChangePasswordClicked runs the length check first, so two empty
     * fields never reach this comparison there.
     */
    private fun isPasswordMatch(): Boolean = getNewPassword() == getConfirmPassword()

    /**
     * The email must match the platform pattern and must not be empty.
     */
    private fun isEmailValid(): Boolean =
        (android.util.Patterns.EMAIL_ADDRESS.matcher(getEmail())
            .matches() && getEmail().isNotEmpty())

    /**
     * Checks only the length: "12345" passes and "123" fails. The characters themselves are not
     * checked.
     */
    private fun isOtpLengthValid(): Boolean = getOtp().length in 4..6

    private fun isConfirmPasswordValid(): Boolean = confirmPassword.value.hasMoreThanOneChar()


    // Hides the characters at positions 3 to 8 behind '*'.
    private fun maskPhoneNumber(phone: String): String {
        // "9876543210" becomes "987******0"; a string of three characters or fewer comes back
        // unchanged.
        var result = emptyText()
        for (i in phone.indices) {
            result += if (i in 3..8) '*' else phone[i]
        }
        return result
    }

    /**
     * Only the email is validated here; a valid email moves the flow to OPTIONS.
     */
    fun onNextClicked() {
        viewModelScope.launch {
            if (!isEmailValid())
                emitMessage(resourceText(ResourceIds.invalidEmailMessage))
            else mutableUiState.update {
                it.copy(
                    forgotPasswordMode = ForgotPasswordMode.OPTIONS
                )
            }
        }
    }

    fun onOtpChanged(otp: String) {
        // Any edit clears the loading flag.
        mutableUiState.update {
            it.copy(
                isLoading = false
            )
        }
        setOtp(otp)
    }

    fun onOtpOptionSelected(option: String) {
        viewModelScope.launch {
            // The option is stored first so that onResendOtpClicked can repeat the same request.
            setSelectedOption(option)
            mutableUiState.update {
                it.copy(
                    isLoading = true
                )
            }
            val response = authRepository.requestOtp(
                getEmail(),
                option
            )
            // status is a nullable Boolean, so only an explicit true counts as success.
            if (response.status == true) {
                // This replaces any earlier verificationId, so after a resend only the newest one
                // is used.
                verificationId = response.verificationId.orDefault()
                setMaskedMobile(maskPhoneNumber(response.mobile.orDefault()))
                emitMessage(rawText(response.message.orDefault()))
                mutableUiState.update {
                    it.copy(
                        forgotPasswordMode = ForgotPasswordMode.VERIFY_OTP,
                        isLoading = false
                    )
                }
            }
            else emitMessage(rawText(response.message.orDefault()))

        }
    }

    fun onConfirmPasswordChanged(password: String) {
        mutableUiState.update {
            it.copy(isLoading = false)
        }
        setConfirmPassword(password)
    }

    /**
     * Resends by calling the OTP request again with the last selected option; if no option was
     * picked yet, the stored empty string is sent.
     */
    fun onResendOtpClicked(){
        onOtpOptionSelected(getSelectedOption())
    }

    fun onVerifyOtpClicked() {
        // The check runs before the coroutine starts, so an OTP of the wrong length never reaches
        // the repository.
        if (!isOtpLengthValid()){
            emitMessage(resourceText((ResourceIds.invalidOtpMessage)))
            return
        }
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(
                    isLoading = true
                )
            }
            val response: VerifyOtpResponse? = authRepository.verifyOtp(
                getOtp(),
                verificationId
            )
            // A null response counts as failure, and its message falls back to the default.
            if (response?.status == true){
                emitMessage(rawText(response.message.orDefault()))
                mutableUiState.update {
                    it.copy(
                        forgotPasswordMode = ForgotPasswordMode.NEW_PASSWORD,
                        isLoading = false
                    )
                }
            }
            else emitMessage(rawText(response?.message.orDefault()))
        }
    }

    fun getNewPassword(): String {
        return newPassword.value
    }

    fun getEmail(): String {
        return email.value
    }

    fun getMaskedMobile(): String = maskedMobile.value

    fun getOtp(): String = otp.value

    fun getSelectedOption(): String = selectedOption.value

    fun getConfirmPassword() = confirmPassword.value

    fun onChangePasswordClicked() {

        // Both checks run synchronously and return early, so the repository is called only when
        // the confirm password is valid and matches the new one.
        if (!isConfirmPasswordValid()) {
            emitMessage(resourceText(ResourceIds.invalidPasswordMessage))
            return
        }
        if (!isPasswordMatch()) {
            emitMessage(resourceText(ResourceIds.passwordMismatchMessage))
            return
        }
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }
            // The confirm password is sent; by this point it equals the new password.
            val response: ChangePasswordResponse? = authRepository.changePassword(
                getConfirmPassword(),
                verificationId
            )
            if (response?.status == true) {
                // Success sets the mode to null and posts no message.
                mutableUiState.update {
                    it.copy(
                        forgotPasswordMode = null,
                        isLoading = false
                    )
                }
            }
            else emitMessage(rawText(response?.message.orDefault()))
        }
    }

    fun isSmsServiceEnabled(): Boolean{
        var smsService = false
        // The institute is stored as a JSON string; when it is empty, parsing is skipped and the
        // result is false.
        val college = preferenceManager.getApplicationInstitute().orDefault()
        if (college.isNotEmpty()) {
            val collegeListModel = Gson().fromJson<CollegeListModel>(
                college,
                object : TypeToken<CollegeListModel>() {}.type
            )
            // A missing model or a missing smsService value is resolved through booleanOrDefault.
            smsService = collegeListModel?.smsService.booleanOrDefault()
        }
        return smsService
    }

    fun onNewPasswordChanged(password: String) {
        mutableUiState.update {
            it.copy(isLoading = false)
        }
        setNewPassword(password)
    }

    /** Close on any step leaves the flow. */
    fun onCloseClicked() {
        navigate(BackNavigation)
    }

    fun onEmailChanged(emailId: String) {
        // Editing the email clears loading, the same as the other input handlers.
        mutableUiState.update {
            it.copy(isLoading = false)
        }
        setEmail(emailId)
    }


}
