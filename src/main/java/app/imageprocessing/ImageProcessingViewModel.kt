/*
 * Runs the face checks, face re-registration and attendance start and mark calls for one screen.
 * Public methods put inputs into private trigger LiveData. Each trigger feeds a MediatorLiveData
 * that cancels its own running job, launches a repository call in viewModelScope and publishes the
 * result. While a call runs, the shared LivenessSessionState holds isLoading and a start time, and
 * both are cleared when the call returns. The check result is mapped into text, color, icon and
 * boolean streams for the view. processImage must run first so the matched and failed labels are
 * localized; in offline verify mode it starts a 30-second timer that emits a dashboard event
 * instead of checking.
 */
package app.imageprocessing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.model.ConnectivityState
import app.data.model.LivenessSessionState
import app.facial.FacialCheckResult
import app.ids2.R
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.text.build
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.util.DateUtils2
import app.ui.util.ImagePathResolver
import app.ui.util.TextFormatter
import attendance2.AttendanceRepository
import attendance2.ScheduleRepository
import com.zalvario.module.core.data.model.buzz.MarkAttendanceInputModel
import com.zalvario.module.core.data.model.buzz.MarkAttendanceResponseModel
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.faceResponse.FacialModel
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.models.TextDto
import com.zalvario.module.core.ui.imageprocessing.imageotpverification.ImageOTPVerificationActivity
import com.zalvario.module.core.ui.imageprocessing.quickfacial.FaceReRegisterResponse
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ImageProcessingViewModel(
    private val attendanceRepository: AttendanceRepository,
    private val scheduleRepository: ScheduleRepository,
    private val preferenceManager: AppPreferences
) : BaseViewModel() {

    /**
     * Backing field for message; postImagePath, processImage and registerFace post the registered
     * path to it.
     */
    private val imagePathMessage = MutableLiveData<String?>()
    val message: LiveData<String?> = imagePathMessage

    /**
     * Trigger LiveData: a new value in any of these four starts the matching mediator's request
     * below, and only this class's methods write them.
     */
    private val facialRequest = MutableLiveData<ReFaceRegisterData>()
    private val facialCheckRequest = MutableLiveData<String>()
    private val startAttendanceInput = MutableLiveData<StartAttendanceRequest>()
    private val markAttendanceInput  = MutableLiveData<MarkAttendanceInputModel>()
    /**
     * Emitted only when TimeoutCountDownTimer finishes.
     */
    private val openDashboardEvent = MutableLiveData<DashboardEvent>()
    val openDashboardEventLV: LiveData<DashboardEvent> = openDashboardEvent
    /**
     * Holds the bitmap decoded by processRegisteredImage, which can be null because
     * BitmapFactory.decodeFile returns null for a file it cannot decode.
     */
    private val processedImage = MutableLiveData<Bitmap>()
    val processedImageLV: LiveData<Bitmap> = processedImage

    /**
     * Lazy, so the timer is created on first use; calling cancelCountdown before any offline
     * processImage creates it only to cancel it.
     */
    private val timer by lazy { TimeoutCountDownTimer() }
    /**
     * Read once at construction, so later preference changes are not seen here.
     */
    val isOfflineAllowed: Boolean = preferenceManager.isStudentCaptcha

    /**
     * Set true when a start response arrives, whatever its content; markAttendanceFailed resets
     * it.
     */
    var isAttendanceStarted = false
    var scheduleItem: ScheduleItem? = null
    var sessionItem: SessionItem? = null

    /**
     * Passed to getFacial together with the resolved image path for the face check.
     */
    var facialDescriptor: String? = TextFormatter.empty()

    /**
     * Placeholders until processImage fills them with localized labels; the check result text is
     * picked from these two.
     */
    var textMatched = TextFormatter.empty()
    var textFailed = TextFormatter.empty()

    /**
     * The same preferences instance under a second name; the mark result uses it to clear the buzz
     * fields.
     */
    val sessionRepository: AppPreferences
        get() = preferenceManager

    // Each new request cancels the previous one while it is still running
    val faceRegistrationResult: LiveData<FaceReRegisterResponse> =
        MediatorLiveData<FaceReRegisterResponse>().apply {
            // The outer try covers registering the source, and the inner try covers starting the
            // job for each request.
            try {
                // Captured by the source lambda, so it tracks only the newest job of this mediator
                // across emissions.
                var job: Job? = null
                addSource(facialRequest) { request ->
                    try {
                        LivenessSessionState.isLoading = true
                        LivenessSessionState.loadingStartedAt = DateUtils2.now()
                        // Cancelling the older job means only the latest request publishes.
                        // Example: requests A then B arrive quickly, so A is cancelled and only
                        // B's result reaches value.
                        if (job?.isActive == true) job?.cancel()
                        // viewModelScope runs on the main dispatcher and is cancelled when the
                        // view model is cleared, so assigning value directly is allowed.
                        job = viewModelScope.launch {
                            val result =
                                attendanceRepository.getFacialWithSchedule(
                                    scheduleItem?.scheduleId,
                                    request.image, request.descriptor
                                )
                            LivenessSessionState.isLoading = false
                            LivenessSessionState.loadingStartedAt = null
                            // Skips publishing if this job was cancelled while the call was
                            // running.
                            if (isActive) value = result
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.isLoading = false
                        LivenessSessionState.loadingStartedAt = null
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.isLoading = false
                LivenessSessionState.loadingStartedAt = null
                Log.e("CoMap", "coMap: ", e)
            }
        }

    private val facialCheckResult: LiveData<FacialCheckResult> =
        MediatorLiveData<FacialCheckResult>().apply {
            try {
                var job: Job? = null
                addSource(facialCheckRequest) { path ->
                    try {
                        LivenessSessionState.isLoading = true
                        LivenessSessionState.loadingStartedAt = DateUtils2.now()
                        if (job?.isActive == true) job?.cancel()
                        job = viewModelScope.launch {
                            val response =
                                attendanceRepository.getFacial(facialDescriptor, path)

                            // A status of true selects textMatched. False or a null model selects
                            // textFailed, and matched then becomes false.
                            val data: FacialModel? = toResponse(response)
                            val text =
                                if (data?.status == true) textMatched else textFailed
                            // The same label is given as both fields of the TextDto.
                            val result = FacialCheckResult(
                                text = TextDto(text, text),
                                matched = data?.status ?: false
                            )
                            LivenessSessionState.isLoading = false
                            LivenessSessionState.loadingStartedAt = null
                            if (isActive) value = result
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.isLoading = false
                        LivenessSessionState.loadingStartedAt = null
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.isLoading = false
                LivenessSessionState.loadingStartedAt = null
                Log.e("CoMap", "coMap: ", e)
            }
        }

    val markAttendanceResult3: LiveData<MarkAttendanceResponseModel> =
        MediatorLiveData<MarkAttendanceResponseModel>().apply {
            try {
                var job: Job? = null
                addSource(markAttendanceInput) { input ->
                    try {
                        LivenessSessionState.isLoading = true
                        LivenessSessionState.loadingStartedAt = DateUtils2.now()
                        if (job?.isActive == true) job?.cancel()
                        job = viewModelScope.launch {
                            val response = scheduleRepository.acceptAttendance(input)
                            // Only a true status clears the buzz start flag and event title. A
                            // false or null response is still published unchanged.
                            if (response?.status == true) {
                                sessionRepository.buzzStart = false
                                sessionRepository.buzzEventTitle = null
                            }
                            LivenessSessionState.isLoading = false
                            LivenessSessionState.loadingStartedAt = null
                            if (isActive) value = response
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.isLoading = false
                        LivenessSessionState.loadingStartedAt = null
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.isLoading = false
                LivenessSessionState.loadingStartedAt = null
                Log.e("CoMap", "coMap: ", e)
            }
        }

    /**
     * Same cancel, launch and publish pattern, written with also and a named mediator instead of
     * apply.
     */
    val startAttendanceResult: LiveData<StartAttendanceResponse> =
        MediatorLiveData<StartAttendanceResponse>().also { mediator ->
            try {
                var job: Job? = null
                mediator.addSource(startAttendanceInput) { input ->
                    try {
                        LivenessSessionState.isLoading = true
                        LivenessSessionState.loadingStartedAt = DateUtils2.now()
                        if (job?.isActive == true) job?.cancel()
                        job = viewModelScope.launch {
                            val response = attendanceRepository.setAttendance(input)
                            // Set even when the response is null, so callers report a failed start
                            // through markAttendanceFailed.
                            isAttendanceStarted = true
                            LivenessSessionState.isLoading = false
                            LivenessSessionState.loadingStartedAt = null
                            if (isActive) mediator.value = response
                        }
                    } catch (e: Exception) {
                        LivenessSessionState.isLoading = false
                        LivenessSessionState.loadingStartedAt = null
                        Log.e("CoMap", "coMap: ", e)
                    }
                }
            } catch (e: Exception) {
                LivenessSessionState.isLoading = false
                LivenessSessionState.loadingStartedAt = null
                Log.e("CoMap", "coMap: ", e)
            }
        }

    /**
     * Styled status text, green when matched and red otherwise, derived from each facial check
     * result.
     */
    val statusView = facialCheckResult.map { data ->
        build(data.text) {
            color = if (data.matched) {
                R.color.green
            } else R.color.red0
        }
    }

    /**
     * Picks the matched or unmatched face icon for the same result.
     */
    val statusIcon = facialCheckResult.map { data ->
        if (data.matched) R.drawable.ic_facial_matched
        else R.drawable.ic_facial_unmatched
    }

    /**
     * Colour resource alone, for views that colour their own text.
     */
    val statusTextId = facialCheckResult.map { data ->
        if (data.matched) R.color.green
        else R.color.red0
    }

    /**
     * Plain match flag for callers that only need a yes or no.
     */
    val matchedState = facialCheckResult.map { data ->
        data.matched
    }

    /**
     * Runs for 30 000 ms with a tick every 1000 ms; ticks are ignored and only the finish emits
     * the dashboard event.
     */
    private inner class TimeoutCountDownTimer : CountDownTimer(30 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() = openDashboardEvent.emitSignal()
    }

    /**
     * Serializes the given schedule and the current sessionItem to JSON under fixed bundle keys,
     * then opens the OTP verification activity with them as extras.
     */
    private fun navigateToOtpVerification(scheduleItem: ScheduleItem?) {
        val bundle = Bundle()
        bundle.putString("key_schedule_item", Gson().toJson(scheduleItem))
        bundle.putString("session_item", Gson().toJson(sessionItem))

        val options = ActivityNavigationOptions()
        options.extras = bundle

        navigate(
            ActivityNavigation(
                ImageOTPVerificationActivity::class.java, true, options
            )
        )
    }

    /**
     * Read from preferences on every access, not cached.
     */
    val isFaceRegistered: Boolean
        get() = preferenceManager.isNativeFacial

    var isImageRegistered = false
    var registeredImagePath: String? = TextFormatter.empty()

    /**
     * Does nothing when registeredImagePath is null. The path is resolved inside the coroutine, so
     * the try only covers starting it.
     */
    fun processRegisteredImage(requireActivity: FragmentActivity) {
        try {
            registeredImagePath?.let {
                viewModelScope.launch {
                    val resolvedPath =
                        ImagePathResolver().resolve(registeredImagePath, requireActivity)

                    // The decoded result, possibly null, is posted from the coroutine to
                    // processedImage.
                    val bitmap = BitmapFactory.decodeFile(resolvedPath)
                    processedImage.postValue(bitmap)
                }
            }
        } catch (e: Exception) {
            Log.e("ImageProcessing", "processImage: ", e)
        }
    }

    fun postImagePath() {
        imagePathMessage.postValue(registeredImagePath)
    }

    fun processImage(requireActivity: FragmentActivity) {
        // Labels are stored before any check is started, so the check result text is already
        // localized.
        textMatched = requireActivity.getString(R.string.face_verified_label)
        textFailed = requireActivity.getString(R.string.face_unmatched_label)
        imagePathMessage.postValue(registeredImagePath)
        try {
            registeredImagePath?.let {
                viewModelScope.launch {
                    val resolvedPath =
                        ImagePathResolver().resolve(registeredImagePath, requireActivity)
                    // Any verify type other than offline sends the resolved path to the face
                    // check. Offline mode starts the timeout timer, which later emits the
                    // dashboard event.
                    if (preferenceManager.faceVerifyType != ConnectivityState.OFFLINE.value)
                        facialCheckRequest.value = resolvedPath
                    else
                        timer.start()
                }
            }
        } catch (e: Exception) {
            Log.e("ImageProcessing", "processImage: ", e)
        }
    }

    /**
     * Stops a pending offline timeout so no dashboard event is emitted.
     */
    fun cancelCountdown() = timer.cancel()

    /**
     * The start call did not mark attendance, so the attempt does not count as started.
     */
    fun markAttendanceFailed() {
        isAttendanceStarted = false
    }

    /**
     * OTP verification is opened only when both the preference and the schedule allow
     * outside-campus attendance. Example: preference true but schedule false posts a start request
     * instead.
     */
    fun startAttendance(scheduleItem: ScheduleItem?) {
        if (preferenceManager.outsideCampus && scheduleItem?.outsideCampus == true)
            navigateToOtpVerification(scheduleItem)
        else
            startAttendanceInput.postValue(
                StartAttendanceRequest(
                    scheduleItem?.scheduleId,
                    preferenceManager.studentId,
                    scheduleItem?.uuid
                )
            )
    }

    /**
     * Pairs the resolved path with the given descriptor and hands it to the re-registration
     * mediator. A null path skips the whole call except the message post.
     */
    fun registerFace(requireActivity: FragmentActivity, descriptor: String) {
        imagePathMessage.postValue(registeredImagePath)
        registeredImagePath?.let {
            try {
                viewModelScope.launch {
                    val resolvedPath =
                        ImagePathResolver().resolve(registeredImagePath, requireActivity)
                    facialRequest.value = ReFaceRegisterData(resolvedPath, descriptor)
                }
            } catch (e: Exception) {
                Log.e("TAG", "processImage: ", e)
            }
        }
    }

    /**
     * Posts the mark input, and a true status in its response clears the buzz fields in
     * markAttendanceResult3.
     */
    fun markAttendance(scheduleItem: ScheduleItem?, eventTitle: String) {
        markAttendanceInput.postValue(
            MarkAttendanceInputModel(
                scheduleItem?.scheduleId,
                preferenceManager.studentId, eventTitle
            )
        )
    }
}
