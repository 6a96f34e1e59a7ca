/*
 * Decides where the app goes after the splash screen. checkLoginState waits two seconds, then
 * checks a stored login flag and two stored expiry dates. It then fires either navigationLiveData,
 * relayed as homeLiveData, or institutionLiveData, relayed as loginLiveData, which opens the
 * dashboard. startNavigation runs only while navigationPending is set: it registers this object on
 * the callback slot and routes to RalnoRaActivity, to login, or to an institution lookup that
 * stores the first college's settings before opening login. onResult receives the slot's outcome,
 * and onCleared unregisters.
 */
package app.splash

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.DashboardRepository
import app.data.repository.InstituteApiRepository
import app.events.EventListenerHolder
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.base.SingleLiveEvent
import app.ui.booleanOrDefault
import app.ui.coMap
import app.ui.postSignal
import app.ui.toJson
import app.ui.util.orDefault
import app.ui.util.parseUtcDate
import callback.CallbackSlot
import callback.ResultListener
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.module.auth.ui.ralnoRa.RalnoRaActivity
import com.zalvario.module.auth.ui.login.LoginActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

class SplashViewModel(
  private val authConfig: CallbackSlot,
  private val preferenceManager: AppPreferences,
  private val repository: DashboardRepository,
  private val instituteApiRepository: InstituteApiRepository
) : BaseViewModel(), ResultListener {
  /**
   * Nullable; a null value is written to the navigation bundle as false.
   */
  private var signOutFromTokenExpire: Boolean? = false
  /**
   * It is flipped rather than set, so starting from false one toggle makes it true and a second
   * makes it false again.
   */
  private var navigationPending = false

  private val navigationLiveData = SingleLiveEvent<DashboardEvent>()

  private val institutionLiveData = SingleLiveEvent<DashboardEvent>()

  // Only relays the signal to the screen
  val homeLiveData: LiveData<Unit> =
    navigationLiveData.coMap { }

  // Opens the dashboard once the stored session has been confirmed
  val loginLiveData: LiveData<Unit> =
    institutionLiveData.coMap {
      // Runs when institutionLiveData emits, just after toggleAndPostInstitution has flipped the
      // flag.
      if (navigationPending) {
        navigate(
          ActivityNavigation(DashboardActivity::class.java, true, ActivityNavigationOptions())
        )
      }
    }

  /**
   * Called through the slot that startNavigation registers. Success dispatches the shared event
   * before opening the dashboard; failure takes the login route.
   */
  override fun onResult(isSuccess: Boolean) {
    if (isSuccess) {
      EventListenerHolder.dispatchEvent()
      navigate(ActivityNavigation(DashboardActivity::class.java, true, ActivityNavigationOptions()))
    } else {
      navigateLogin()
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Drops the listener set in startNavigation, so the slot no longer holds this view model.
    authConfig.clearListener()
  }

  fun checkLoginState() {
    viewModelScope.launch {
      delay(2000)
      // Evaluated left to right: a logged-out user skips both date checks. Any failed check takes
      // the navigation path without asking for the current user.
      if (!preferenceManager.isUserLoggedIn ||
          !checkRefreshTokenExpiry() ||
          !checkAccessTokenExpiry()
      ) {
        toggleAndPostNavigation()
      } else
        repository.getCurrentUser()?.let {
          // A stored current user leads to the dashboard signal; a null user falls through to the
          // navigation path.
          toggleAndPostInstitution()
        }
          ?: kotlin
            .run {
              toggleAndPostNavigation()
            }
    }
  }

  private fun findInstitution() {
    viewModelScope.launch {
      val code = preferenceManager.applicationInstituteCode?.trim().orDefault()
      val response = instituteApiRepository.getCollegeList(code)
      // A null response, or any status other than true, opens login with no extras. A success
      // response uses only the first college in the list.
      if (response != null && response.status == true) {
        if (!response.data?.collegeList.isNullOrEmpty()) {
          val bundle = Bundle()
          bundle.putBoolean(
            "key_sso_feature",
            response.data?.collegeList?.get(0)?.sso.booleanOrDefault()
          )
          bundle.putString(
            "key_sso_client.id",
            response.data?.collegeList?.get(0)?.teams?.clientId
          )
          bundle.putString(
            "key_sso_tenant.id",
            response.data?.collegeList?.get(0)?.teams?.tenantID
          )
          bundle.putString(
            "key_sso_redirect_uri",
            response.data?.collegeList?.get(0)?.teams?.android?.studentRedirectUri
          )
          bundle.putString("key_app_version", "1.2.4")
          // Stores the first college as JSON, which startNavigation later checks through
          // applicationInstitute.
          preferenceManager.applicationInstitute = response.data?.collegeList?.get(0).toJson()
          preferenceManager.config = response.data?.collegeList?.get(0)?.configName
          preferenceManager.baseUrl = response.data?.collegeList?.get(0)?.baseUrl.orDefault()
          preferenceManager.faceAuthUrl = response.data?.collegeList?.get(0)?.faceUrl.orDefault()
          preferenceManager.pdfUrl = response.data?.collegeList?.get(0)?.webUrl.orDefault()
          preferenceManager.socketUrl =
            response.data?.collegeList?.get(0)?.socketUrl.orDefault()
          preferenceManager.chatKey =
            response.data?.collegeList?.get(0)?.chatApiKey.orDefault()
          preferenceManager.blinkUrl =
            response.data?.collegeList?.get(0)?.blinkUrl.orDefault()
          preferenceManager.helpUrl = response.data?.collegeList?.get(0)?.dcHelpUrl
          navigate(
            ActivityNavigation(
              LoginActivity::class.java,
              false,
              ActivityNavigationOptions().apply { extras = bundle }
            )
          )
        }
      } else {
        navigate(ActivityNavigation(LoginActivity::class.java, false, ActivityNavigationOptions()))
      }
    }
  }

  /**
   * The matching mapping in loginLiveData performs the dashboard navigation.
   */
  private fun toggleAndPostInstitution() {
    navigationPending = !navigationPending
    institutionLiveData.postSignal()
  }

  /**
   * True only when the stored value parses as a UTC date still after now. A missing or unparsable
   * value gives false, which sends checkLoginState down the navigation path.
   */
  private fun checkAccessTokenExpiry(): Boolean =
    preferenceManager.refreshTokenExpiry?.let { it.parseUtcDate() }?.let { date: Date ->
      val currentDate =
        Date()
      currentDate.before(date)
    }
      ?: kotlin.run { false }

  /**
   * Same rule as checkAccessTokenExpiry, but it reads refreshTokenExpiryTime.
   */
  private fun checkRefreshTokenExpiry(): Boolean =
    preferenceManager.refreshTokenExpiryTime?.let { it.parseUtcDate() }?.let { date: Date ->
      val currentDate =
        Date()
      currentDate.before(date)
    }
      ?: kotlin.run { false }

  fun toggleAndPostNavigation() {
    navigationPending = !navigationPending
    navigationLiveData.postSignal()
  }

  /**
   * Acts only after an odd number of toggles, while navigationPending is true.
   */
  fun startNavigation() {
    if (navigationPending) {
      // Registered before a route is chosen, so onResult can be called back through the slot.
      authConfig.setListener(this)
      val bundle = Bundle()
      bundle.putBoolean("key_is_sign_out_from_token_expire", signOutFromTokenExpire ?: false)
      bundle.putString("key_app_version", "1.2.4")

      // With no stored institution, RalnoRaActivity opens. An institution without a code goes
      // straight to login with the same bundle. Otherwise the institution is looked up by its
      // code.
      if (preferenceManager.applicationInstitute.isNullOrEmpty()) {
        navigate(
          ActivityNavigation(
            RalnoRaActivity::class.java,
            false,
            ActivityNavigationOptions().apply { extras = bundle }
          )
        )
      } else if (preferenceManager.applicationInstituteCode.isNullOrEmpty())
        navigate(
          ActivityNavigation(
            LoginActivity::class.java,
            false,
            ActivityNavigationOptions().apply { extras = bundle }
          )
        )
      else findInstitution()
    }
  }

  /**
   * Stores the value that startNavigation passes as key_is_sign_out_from_token_expire.
   */
  fun setSignOutFromTokenExpire(value: Boolean?) {
    signOutFromTokenExpire = value
  }
}
