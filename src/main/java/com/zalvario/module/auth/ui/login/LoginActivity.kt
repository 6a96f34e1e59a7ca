/*
 * Runs the login screen: it puts the Compose login route on screen, hands intent extras to the
 * view model and, when an SSO redirect URI is present, builds a single-account MSAL client from a
 * config file it writes into app storage. The Teams button can sign the current MSAL account out
 * and then start an interactive sign-in. A successful sign-in fetches the Graph profile, and the
 * result becomes a MicrosoftSosLogin that goes to viewModel.SSOLogin. setUpViews fetches the
 * Firebase token, shows login notices and may show a biometric prompt that reloads saved
 * credentials. mSingleAccountApp is filled in asynchronously, and the sign-out and sign-in calls
 * do nothing useful while it is still null.
 */
package com.zalvario.module.auth.ui.login

import android.Manifest
import android.app.KeyguardManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import callback.CallbackSlot
import com.zalvario.module.auth.data.source.remote.model.login.MicrosoftSosLogin
import com.zalvario.module.auth.databinding.ActivityLoginBinding
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.google.firebase.messaging.FirebaseMessaging
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import config.AppConfig
import extensions.defaultMessage
import extensions.orDefault
import helpers.AttachmentFileHelper
import app.common.types.Language
import layouts.LayoutIds
import app.login2.LoginScreenRoute
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.preferences.AppPreferences
import app.network.speed.SpeedTracker
import strings.StringIds
import utils.orFalse
import app.ui.showToast
import app.login.LoginViewModel
import java.io.File
import java.util.Locale

/**
 * Activity that hosts the login Compose UI, wires it to the [LoginViewModel] and handles
 * Microsoft single sign-on and biometric login.
 */
class LoginActivity : BaseActivity<LoginViewModel>(LayoutIds.activity_login) {

    /**
     * Lazily built launcher for the RequestPermission contract. A grant leads to
     * handlePermissionResult, which shows the biometric prompt, and a denial does nothing.
     */
    private val permissionLauncher by lazy {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            handlePermissionResult(isGranted)
        }
    }
    /**
     * Inflates ActivityLoginBinding for this activity, and binding reads through this delegate.
     */
    private val bindingProperty = ActivityBindingProperty(this, ActivityLoginBinding::inflate)
    private val binding by bindingProperty
    override val viewModel: LoginViewModel by viewModel()

    /**
     * The returned lambda sets the binding's compose view content to LoginScreenRoute, passing the
     * view model plus handlers for language and Teams login.
     */
    override fun getViewModelInitializer(): (LoginViewModel.() -> Unit) = {
            binding.composeView.setContent {
                LoginScreenRoute(
                    viewModel = viewModel,
                    onLanguageSelected = { languageName -> applyLanguage(languageName) },
                    onTeamsLogin = {
                        if (viewModel.isRememberMe) {
                            signOut()
                        } else {
                            viewModel.showMessage(defaultMessage(), true)

                        }
                    })
            }
        }
    /**
     * Last SSO payload built in saveSosLogin.
     */
    private var myAccount: MicrosoftSosLogin? = null
    /**
     * Stays null until the MSAL creation callback in initMsalClient calls setSingleAccountApp.
     */
    private var mSingleAccountApp: ISingleAccountPublicClientApplication? = null
    /**
     * Set from the current-account load and from a successful sign-in, and cleared after sign-out.
     */
    private var mAccount: IAccount? = null
    fun setSingleAccountApp(app: ISingleAccountPublicClientApplication?) {
        this.mSingleAccountApp = app
    }

    fun setAccount(account: IAccount?) {
        this.mAccount = account
    }

    /**
     * The back callback is registered first, and the intent extras are handled before
     * ssoRedirectUri is read. When the URI is null or empty, the MSAL client is never created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        viewModel.handleIntentExtras(intent)
        if (!viewModel.ssoRedirectUri.isNullOrEmpty()) {
            initMsalClient()
        }
    }


    /**
     * Asks Firebase Messaging for its token asynchronously. The completion listener also fires on
     * failure, so the isSuccessful check keeps only real tokens; a null result becomes orDefault()
     * before it reaches onChatTokenReceived. A failure shows a toast, and exceptions both inside
     * the listener and during setup are only logged.
     */
    private fun fetchToken() {
        try {
            FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener { task ->
                    try {
                        if (task.isComplete && task.isSuccessful) {
                            val token = task.result
                            viewModel.onChatTokenReceived(token.orDefault())
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "getToken: ", e)
                    }
                }
                .addOnFailureListener {
                    showToast(
                        StringIds.token_fetch_failed
                    )
                }
        } catch (e: Exception) {
            Log.e(TAG, "getToken: ", e)
        }

    }

    /**
     * Secure login without face login shows the secure notice, and face login shows the face
     * notice whatever the secure flag is. For example, secure true and face false gives the secure
     * notice. Either branch disables biometric login.
     */
    override fun setUpViews() {
        fetchToken()
        val isSecureLoginEnabled = viewModel.isSecureLoginEnabled
        val isFaceLoginEnabled = viewModel.isFaceLoginAvailable
        if (isSecureLoginEnabled && !isFaceLoginEnabled) {
            showInfoSnackbar((getString(StringIds.secure_login_notice)))
            viewModel.disableBiometricLogin()
        } else if (isFaceLoginEnabled) {
            showInfoSnackbar((getString(StringIds.face_login_notice)))
            viewModel.disableBiometricLogin()

        }
        // Touching the lazy launcher registers it while the activity is being created.
        permissionLauncher
        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // The prompt needs all five conditions: a saved email and a saved password that are both
        // non-empty, a secure keyguard, biometric login enabled, and secure login off.
        if (viewModel.savedEmail.isNotEmpty() && viewModel.savedPassword
                .isNotEmpty() && keyguardManager.isKeyguardSecure && viewModel.isBiometricLoginEnabled && !isSecureLoginEnabled
        ) {
            checkBiometricPermission()
        }
    }

    /**
     * Created enabled, so every back press is intercepted. It finishes the task's activities,
     * reports false through the CallbackSlot taken from Koin, and then finishes this activity.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishAffinity()
            val callbackSlot = this@LoginActivity.get<CallbackSlot>()
            callbackSlot.notifyResult(false)
            finish()
        }
    }


    /**
     * The MSAL access token authorises the Graph request. Success passes the profile JSON on, and
     * an error is logged and shows the default message.
     */
    private fun fetchGraphProfile(authResult: IAuthenticationResult) {
        AttachmentFileHelper.getJson(
            context = this,
            // the Graph "me" address: the system property graph.me.url, else the resource
            url = System.getProperty("graph.me.url") ?: getString(com.zalvario.elmeno.student.R.string.graph_me_url),
            accessToken = authResult.accessToken,
            onSuccess = { profileJson -> onGraphProfileLoaded(authResult, profileJson) },
            onError = { error ->
                logError(error)
                viewModel.showMessage(defaultMessage())
            })
    }

    private fun onGraphProfileLoaded(authResult: IAuthenticationResult, profileJson: JSONObject) {
        val token = authResult.accessToken
        saveSosLogin(profileJson, token)
    }

    /**
     * org.json getString throws when userPrincipalName or id is missing. The payload joins the
     * token, id and name with the fixed values "android" and "student", is kept in myAccount and
     * is sent to SSOLogin.
     */
    private fun saveSosLogin(profileJson: JSONObject, token: String): MicrosoftSosLogin? {
        val name = profileJson.getString("userPrincipalName")
        val id = profileJson.getString("id")

        myAccount = MicrosoftSosLogin(token, id, name, "android", "student")
        viewModel.SSOLogin(myAccount!!)
        return myAccount
    }


    /**
     * On success it stores the account, turns loading on and then fetches the Graph profile
     * asynchronously. Errors and cancellation are only logged, and no loading reset appears here.
     */
    private fun createAuthCallback(): AuthenticationCallback {
        return object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                setAccount(authenticationResult.account)
                viewModel.setLoading(true)
                fetchGraphProfile(authenticationResult)
                Log.e("checkErrors1", "Sign-in succeeded")
            }

            override fun onError(exception: MsalException) {
                Log.e("checkErrors2", "Sign-in error: ${exception.localizedMessage}", exception)
                logError(exception)
            }

            override fun onCancel() {
                Log.e("checkErrors3", "cancel")
                Log.d(TAG, "User cancelled login.")
            }
        }
    }

    /**
     * Only the localized Arabic name or the literal "Arabic" selects Arabic, and any other name,
     * such as "French", falls back to English. The preference is saved before the locale is
     * applied.
     */
    private fun applyLanguage(languageName: String) {
        val (code, language) = if (languageName == getString(
                StringIds.arabic
            ) || languageName == "Arabic"
        ) {
            Language.ARABIC.code to Language.ARABIC
        } else {
            Language.ENGLISH.code to Language.ENGLISH
        }
        val newLocale = Locale(code)
        AppPreferences(this).setLanguage(language)
        setLocale(newLocale)
    }

    private fun initMsalClient() {
        val configJson = JSONObject(
            """
    {
      "client_id": "",
      "authorization_user_agent": "DEFAULT",
      "redirect_uri": "",
      "account_mode": "SINGLE",
      "broker_redirect_uri_registered": false,
      "authorities": [
        {
          "type": "AAD",
          "audience": {
            "type": "AzureADMyOrg"
          },
          "authority_url": ""
        }
      ]
    }
    """.trimIndent()
        )

        val clientId = viewModel.ssoClientId
        val tenantId = viewModel.ssoTenantId
        val redirectUri = viewModel.ssoRedirectUri
        val authorityUrl = "https://login.microsoftonline.com/$tenantId"
        configJson.put("client_id", clientId)
        configJson.put("redirect_uri", redirectUri)
        // Only the first authority entry is patched, and the template holds exactly one.
        configJson.getJSONArray("authorities").getJSONObject(0)
            .put("authority_url", authorityUrl)
        val configFile = File(filesDir, "auth_config.json")
        configFile.writeText(configJson.toString())

        PublicClientApplication.createSingleAccountPublicClientApplication(
            applicationContext,
            configFile,
            object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                override fun onCreated(application: ISingleAccountPublicClientApplication) {
                    setSingleAccountApp(application)
                    loadCurrentAccount()
                }

                override fun onError(exception: MsalException) {
                    logError(exception)
                }
            }
        )
    }

    /**
     * The safe call inside apply makes this a no-op while the app is null. onAccountLoaded stores
     * whatever account it gets, null included. onAccountChanged shows a toast only when the new
     * account is null and leaves mAccount unchanged.
     */
    private fun loadCurrentAccount() {
        mSingleAccountApp.apply {
            this?.getCurrentAccountAsync(object :
                ISingleAccountPublicClientApplication.CurrentAccountCallback {
                override fun onAccountLoaded(activeAccount: IAccount?) {
                    setAccount(activeAccount)
                }

                override fun onAccountChanged(
                    priorAccount: IAccount?,
                    currentAccount: IAccount?
                ) {

                    if (currentAccount == null) {
                        showSignedOutMessage();
                    }
                }

                override fun onError(exception: MsalException) {
                    logError(exception)
                }
            })
        }
    }

    /**
     * Nothing runs while the app is null. Both outcomes go on to signIn, and on error signIn
     * starts before the exception is logged.
     */
    private fun signOut() {
        mSingleAccountApp.apply {
            this?.signOut(object :
                ISingleAccountPublicClientApplication.SignOutCallback {

                override fun onSignOut() {
                    setAccount(null)
                    signIn()
                }

                override fun onError(exception: MsalException) {
                    signIn()
                    logError(exception)
                }
            })
        }
    }

    /**
     * Shows the slow-network snackbar only when network checks are enabled and the tracker's total
     * window reports a speed of at most 10.
     */
    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
        if (AppConfig.isNetworkCheckEnabled()) {
            if (speed.totalWindow.isSpeedAtMost(10)) {
                showInfoSnackbar(getString(StringIds.slow_network))

            }
        }
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            showBiometricPrompt()
        }
    }

    /**
     * The negative button reads cancel. A failed match only shows a toast, and the prompt stays
     * open for another try. A successful match reloads credentials through initFromPreferences and
     * then shows the success toast.
     */
    private fun showBiometricPrompt() {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(StringIds.biometric_title))
            .setSubtitle(getString(StringIds.biometric_subtitle))
            .setNegativeButtonText(getString(StringIds.cancel))
            .build()

        val biometricPrompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Toast.makeText(
                        this@LoginActivity,
                        getString(StringIds.biometric_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)

                    viewModel.initFromPreferences()
                    Toast.makeText(
                        this@LoginActivity,
                        getString(StringIds.biometric_succeeded),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })


        biometricPrompt.authenticate(promptInfo)
    }

    private fun showSignedOutMessage() {
        Toast.makeText(this, "Signed Out.", Toast.LENGTH_SHORT).show()
    }

    /**
     * Requests the User.Read scope with no login hint. The app's signIn returns Unit, so the Elvis
     * branch logs only when mSingleAccountApp is null.
     */
    private fun signIn() {
        mSingleAccountApp?.signIn(
            this, null, arrayOf("User.Read"),
            createAuthCallback()
        ) ?: Log.e("mSingleAccountApp", "mSingleAccountApp is null")
    }

    /**
     * Shows the prompt directly when USE_BIOMETRIC is already granted; otherwise it returns
     * without prompting.
     */
    private fun checkBiometricPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.USE_BIOMETRIC
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showBiometricPrompt()
        }
    }

    companion object {
        private const val TAG = "BaseActivity"
    }

    /**
     * Logs only the exception's toString under the tag "exception", without a stack trace.
     */
    private fun logError(exception: Exception) {
        Log.e("exception", exception.toString())
    }

}
