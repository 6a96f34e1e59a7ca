/*
 * Shared base for screen ViewModels that publishes LiveData streams (errors, text, message ids,
 * navigation commands, BLE match and distance, attendance results) for the UI to observe.
 * Navigation helpers put extras in a Bundle, wrap it in ActivityNavigationOptions and push an
 * ActivityNavigation through navigate. For attendance, setServiceUuid builds the scan filter,
 * startBleScan forwards it, and updateBleMatch posts what the scan found. setAttendanceForBuzz
 * feeds a request into the markAttendanceResult mediator, which calls acceptAttendance while it
 * sets and clears the shared LivenessSessionState. API results pass through mapResponse, which
 * sends failures to errorEvents and network errors to messages.
 */
package app.ui.base

import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.data.model.LivenessSessionState
import app.events.BuzzListenerHolder
import app.ids2.ResourceIds
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.navigation.BackNavigation
import app.navigation.NavigationCommand
import app.navigation.UpNavigation
import app.preferences.AppPreferences
import app.ui.toJson
import app.ui.util.DateUtils2 as DateUtils
import app.ui.util.UiText
import attendance2.ScheduleRepository
import com.zalvario.module.core.api.model.ApiFailure
import com.zalvario.module.core.data.model.buzz.BuzzAttendanceRequest
import com.zalvario.module.core.data.model.buzz.LocationSocketResponse
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import app.common.types.FeedbackStyle as ErrorDisplayType
import app.common.types.Language
import com.zalvario.module.core.events.BleDistanceModel
import com.zalvario.module.core.ui.base.image.ImageViewerActivity
import com.zalvario.module.core.ui.base.video.VideoPlayerActivity
import com.zalvario.module.core.ui.sytavia.SytaViaActivity
import com.zalvario.module.core.ui.imageprocessing.ImageVerificationActivity
import com.zalvario.module.core.ui.vallaLor.VallaLorActivity
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID
import ui.apierror.ApiErrorReporter
import ui.apierror.ErrorReporter

abstract class BaseViewModel : ViewModel(),
    KoinComponent {
    /**
     * These three dependencies are resolved lazily by Koin on first access, not when the ViewModel
     * is built.
     */
    private val configRepository: Language by inject()
    private val localDataSource: ScheduleRepository by inject()
    private val sessionRepository: AppPreferences by inject()

    /**
     * Filled with postValue by failure, so errors can be reported from any thread.
     */
    private val errorEventSource = MutableLiveData<ErrorReporter>()
    val errorEvents: LiveData<ErrorReporter> = errorEventSource

    private val stringEventSource = MutableLiveData<UiText>()
    val stringEvents: LiveData<UiText> = stringEventSource

    /**
     * navigate assigns this with .value, so navigation commands must be issued on the main thread.
     */
    private val navigationSource = SingleLiveEvent<NavigationCommand>()
    val navigation: SingleLiveEvent<NavigationCommand> = navigationSource

    /**
     * Carries string resource ids; handleNoNetwork is the only writer here.
     */
    private val messageSource = MutableLiveData<Int>()
    val messages: LiveData<Int> = messageSource

    private val attendanceMatchSource = MutableLiveData<Boolean>()
    val attendanceMatch: LiveData<Boolean> = attendanceMatchSource

    /**
     * Input of the markAttendanceResult mediator; a new value starts an attendance call only while
     * markAttendanceResult has an active observer.
     */
    private val attendanceRequestSource = MutableLiveData<BuzzAttendanceRequest>()

    /**
     * Protected so subclasses can post a distance directly, besides through updateBleMatch.
     */
    protected val bleDistanceSource = MutableLiveData<BleDistanceModel>()
    val bleDistance: LiveData<BleDistanceModel> = bleDistanceSource

    /**
     * Holds an id only when it parsed as a UUID; serviceUuidFilters then holds exactly one filter,
     * otherwise none.
     */
    private var serviceUuid: String? = null
    val serviceUuidFilters: MutableList<ScanFilter> = mutableListOf()

    /**
     * Fallback mode for the attendance call, used when the stored session title is null; both are
     * cleared after a successful response.
     */
    private var buzzEventTitle: String? = null

    protected fun postStringType(stringType: UiText) {
        stringEventSource.value = stringType
    }

    protected fun navigate(navigation: NavigationCommand) {
        navigationSource.value = navigation
    }

    private fun handleNoNetwork(@StringRes messageId: Int) {
        messageSource.postValue(messageId)
    }

    fun updateBleEnabled(isBleTurnedOn: Boolean) {
        bleEnabled = isBleTurnedOn
    }

    /**
     * The match flag always updates, but a null model leaves the last distance in place.
     */
    fun updateBleMatch(isMatchFound: Boolean, bleDistanceModel: BleDistanceModel?) {
        attendanceMatchSource.value = isMatchFound
        bleDistanceModel?.let {
            bleDistanceSource.value = it
        }
    }

    /**
     * Does nothing until setServiceUuid has stored a valid id; the scan is forwarded as
     * non-primary with the current filter list.
     */
    fun startBleScan() {
        serviceUuid?.let { uuid ->
            BuzzListenerHolder.forwardScanResults(
                filters = serviceUuidFilters,
                uuid = uuid,
                isPrimary = false
            )
        }
    }

    /**
     * For example, "abc" fails to parse, so serviceUuid becomes null and the list stays empty; a
     * well-formed UUID string is kept and yields one service filter.
     */
    fun setServiceUuid(id: String?) {
        val parsedUuid = id?.let { runCatching { UUID.fromString(it) }.getOrNull() }
        // A null or malformed id clears the id and the filters, so startBleScan does nothing
        // rather than scanning for the previous session.
        this.serviceUuid = id.takeIf { parsedUuid != null }
        serviceUuidFilters.clear()
        parsedUuid ?: return

        serviceUuidFilters.add(
            ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(parsedUuid))
                .build()
        )
    }

    /**
     * Written only through updateBleEnabled.
     */
    var bleEnabled: Boolean = false
        private set

    // Each new request cancels the previous one that is still running and posts only the latest result.
    val markAttendanceResult: LiveData<MarkAttendanceResponseModel> = MediatorLiveData<MarkAttendanceResponseModel>().apply {
        try {
            // Held in the closure and shared by every emission, so each request can find the job
            // started by the one before it.
            var job: Job? = null
            addSource(attendanceRequestSource) { request ->
                try {
                    // The window opens before the launch so that any code reading
                    // LivenessSessionState sees it during the call.
                    LivenessSessionState.livenessPassed = true
                    LivenessSessionState.startTime = DateUtils.getCurrentDate()

                    // A job cancelled while suspended in acceptAttendance skips its own reset; the
                    // new job's finish resets the state instead.
                    job?.takeIf { it.isActive }?.cancel()
                    job = viewModelScope.launch {
                        // The schedule id is taken from selectedItem, or from pendingItem when
                        // that is null; the mode prefers the stored session title over the field.
                        val response = localDataSource.acceptAttendance(
                            MarkAttendanceInputModel(
                                scheduleId = LivenessSessionState.selectedItem?.scheduleId
                                    ?: LivenessSessionState.pendingItem?.scheduleId,
                                studentId = request.studentId,

                                mode = sessionRepository.buzzEventTitle ?: buzzEventTitle
                            ))
                        // Only status true clears the titles; a null or failed response keeps them
                        // for a later retry.
                        if (response?.status == true) {
                            sessionRepository.buzzEventTitle = null
                            buzzEventTitle = null
                        }
                        LivenessSessionState.livenessPassed = false
                        LivenessSessionState.startTime = null // Clear liveness window on finish
                        // Skips posting when the job was cancelled after the call returned;
                        // postValue is used because this runs inside a coroutine.
                        if (isActive) {
                            postValue(response)
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.livenessPassed = false
                    LivenessSessionState.startTime = null
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.livenessPassed = false
            LivenessSessionState.startTime = null
            Log.e("CoMap", "coMap: ", e)
        }
    }

    fun openVallaLor() {


        // Uses the same selectedItem, then pendingItem, fallback as the attendance call.
        val bundle =
            Bundle().apply {
                putString(
                    "key_schedule_id",
                    LivenessSessionState.selectedItem?.scheduleId ?: LivenessSessionState.pendingItem?.scheduleId
                )
            }
        val options = ActivityNavigationOptions().apply { extras = bundle }

        navigate(
            ActivityNavigation(
                VallaLorActivity::class.java,
                false,
                options
            )
        )
    }

    /**
     * The title is stored before the request so that the attendance call this value triggers reads
     * it; .value needs the main thread.
     */
    fun setAttendanceForBuzz(schedule: ScheduleItem?, buzzEventTile: String? = null) {
        buzzEventTitle = buzzEventTile
        attendanceRequestSource.value =
            BuzzAttendanceRequest(schedule?.scheduleId, sessionRepository.studentId, schedule?.uuid)
    }

    fun navigateVideoPlayer(url: String?, title: String? = "") {
        val b = Bundle()
        b.putString("extra.url", url)
        b.putString("extra.title", title)
        val options = ActivityNavigationOptions().apply { extras = b }
        navigate(
            ActivityNavigation(
                VideoPlayerActivity::class.java,
                false,
                options
            )
        )
    }

    /**
     * No-op by default; subclasses override it to read their extras.
     */
    protected open fun handleIntent(intent: Intent) {
        // To be overridden by subclasses
    }

    /**
     * Null intents are dropped, so handleIntent always gets a non-null one.
     */
    fun processIntent(intent: Intent?) {
        intent ?: return
        handleIntent(intent)
    }

    fun openImageVerification(schedule: ScheduleItem?, eventType: String?, isLive:Boolean) {
        val bundle =
            Bundle().apply {
                // The schedule is sent as a Gson JSON string, so the target screen has to parse it
                // back.
                putString("key_schedule_item", Gson().toJson(schedule))
                putString("key.is.retake.attendance", eventType)
                putBoolean("key.is.native.blink", isLive)
            }
        val options = ActivityNavigationOptions().apply { extras = bundle }

        navigate(
            ActivityNavigation(
                ImageVerificationActivity::class.java,
                false,
                options
            )
        )
    }


    fun openSytaVia(schedule: ScheduleItem?, eventType: String?) {
        val bundle =
            Bundle().apply {
                // Same extras as openImageVerification, without the blink flag.
                putString("key_schedule_item", Gson().toJson(schedule))
                putString("key.is.retake.attendance", eventType)
            }
        val options = ActivityNavigationOptions().apply { extras = bundle }

        navigate(
            ActivityNavigation(
                SytaViaActivity::class.java,
                false,
                options
            )
        )
    }

    fun openImageViewer(url: String?) {
        val b = Bundle()
        b.putString("extra.url", url)
        val options = ActivityNavigationOptions().apply { extras = b }

        navigate(
            ActivityNavigation(
                ImageViewerActivity::class.java,
                false,
                options
            )
        )
    }

    fun navigateHome() {
        navigate(BackNavigation)
    }

    /**
     * Runs in viewModelScope, so the back navigation is dropped if the ViewModel is cleared within
     * the one second.
     */
    fun goBackWithDelay() {
        viewModelScope.launch {
            delay(1000L)
            navigateHome()
        }
    }

    fun navigateLogin() {
        navigate(UpNavigation)
    }

    /**
     * Each call posts a new ApiErrorReporter that carries the injected Language with the failure
     * and display type.
     */
    protected fun failure(failure: ApiFailure, displayType: ErrorDisplayType) {
        errorEventSource.postValue(
            ApiErrorReporter(
                apiFailure = failure,
                errorDisplayType = displayType,
                language = configRepository
            )
        )
    }

    /**
     * Success calls success(data) and returns data; ApiError reports with UN_DEFINED and returns
     * null; MessageError sends ResourceIds.noNetworkMessage to noNetwork and returns null. Callers
     * can swap any handler.
     */
    protected fun <T> ApiResult<T>.mapResponse(
        noNetwork: (Int) -> Unit = this@BaseViewModel::handleNoNetwork,
        failure: (ApiFailure, ErrorDisplayType) -> Unit = this@BaseViewModel::failure,
        success: (T) -> Unit = { }
    ): T? {
        return when (this) {
            is ApiResult.Success -> {
                success(this.data)
                this.data
            }
            is ApiResult.ApiError -> {
                failure(this.error, ErrorDisplayType.UN_DEFINED)
                null
            }
            is ApiResult.MessageError -> {
                noNetwork(ResourceIds.noNetworkMessage)
                null
            }
        }
    }

    /**
     * code is sent as the battery field; a missing student id becomes an empty string, and the
     * call's result is not observed.
     */
    fun updateLocation(code: Int, lat: Double, lng: Double) {
        viewModelScope.launch {
            localDataSource.updateBuzzEvent(sessionRepository.studentId.orEmpty(), LocationSocketResponse(lat = lat, lng = lng, battery = code).toJson())
        }
    }

    /**
     * Returns the stored isCourseRestriction flag as is.
     */
    fun isSessionValid() = sessionRepository.isCourseRestriction

}
