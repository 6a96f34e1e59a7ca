/*
 * Builds a face-anomaly request from screen arguments, sends it through the repository and exposes
 * the responses as LiveData. processArguments takes the first bitmap, watermarks it, shows it
 * through image and stores a Base64 request in requestData. The anomaly mediator observes
 * requestData and calls studentFacialAnomaly. A successful response can signal scheduleInput,
 * which the spoof mediator observes in order to call logout. Both mediators observe their sources
 * only while they have active observers, so anomalyResult and spoofResult must be observed for
 * this chain to run. Each call sets the shared LivenessSessionState loading flags and clears them
 * when it ends.
 */
package drasanor

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import attendance2.AttendanceRepository
import app.ui.base.BaseViewModel
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.studentFaceAnomalyModel.StudentFaceAnomalyRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.text2.DashboardEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ui.emitSignal
import app.preferences.AppPreferences
import app.data.model.LivenessSessionState
import app.ui.util.DateUtils2
import app.ui.util.addWatermark
import app.ui.util.encodeBitmapToBase64

class SpoofViewModel(
    private val attendanceRepository: AttendanceRepository,
    private val preferenceManager: AppPreferences,
) : BaseViewModel() {

    private val imageData = MutableLiveData<Bitmap>()
    val image: LiveData<Bitmap> = imageData

    private val scheduleInput = MutableLiveData<DashboardEvent>()
    private val requestData = MutableLiveData<StudentFaceAnomalyRequest>()

    /**
     * Read once when the view model is created, so a later change to the stored preference does
     * not affect this value.
     */
    val enrolled = preferenceManager.isAnomalyRestrict()

    val anomalyResult: LiveData<ApiResponse>
    val spoofResult: LiveData<ApiResponse>
    /**
     * Checked after each successful anomaly response: while true, the response is still posted but
     * submitSchedule is skipped.
     */
    var anomalyDetected = false

    val sessionRepository: AppPreferences
        get() = preferenceManager

    fun processArguments(arguments: Bundle?) {
        val gson = Gson()
        // Gson needs the TypeToken to keep the List<Bitmap> element type; a null bundle or missing
        // key leaves imageList null, and a null or empty list makes the method do nothing.
        val imageList: List<Bitmap>? = arguments?.getString("key.image_list")?.let {
            gson.fromJson(it, object : TypeToken<List<Bitmap>>() {}.type)
        }
        val scheduleId = arguments?.getString("key_schedule_id")
        if (!imageList.isNullOrEmpty()){
            // Only the first image is used, and it is watermarked before it is both shown and
            // encoded, so the displayed image and the sent face data are the same bitmap.
            val bitmap: Bitmap = imageList[0].addWatermark(arguments?.getString("key.image.details"))
            imageData.value = bitmap
            try {
                val faceData = encodeBitmapToBase64(bitmap)
                Log.d("faceData", "processArguments: length=${faceData?.length}")
                Log.d("scheduleId", "processArguments: $scheduleId")
                Log.d("getStudentId", "processArguments: present=${preferenceManager.getStudentId() != null}")

                // Setting this value starts the anomaly call when anomalyResult is observed; if
                // encoding or building the request throws, the trace is printed and the previous
                // request stays in place.
                requestData.value = StudentFaceAnomalyRequest(scheduleId, faceData, preferenceManager.getStudentId())
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

    init {
        // Each new source value cancels a running call and starts a fresh one
        val launchOnNull = true

        val anomalyMediator = MediatorLiveData<ApiResponse>()
        try {
            // Captured by the observer lambda so that each new request cancels the call still
            // running, and only the newest request's result is posted.
            var anomalyJob: Job? = null
            anomalyMediator.addSource(requestData) { anomalyData ->
                try {
                    LivenessSessionState.setLoading(true)
                    LivenessSessionState.setLoadingSince(DateUtils2.now())
                    if (anomalyJob?.isActive == true) {
                        anomalyJob?.cancel()
                    }
                    // Because launchOnNull is true, this condition always holds, so a null request
                    // still starts a call.
                    if (launchOnNull || anomalyData != null) {
                        anomalyJob = viewModelScope.launch {
                            val result = attendanceRepository.studentFacialAnomaly(anomalyData)
                            // Example: status true, anomalyDetected false and enrolled true calls
                            // submitSchedule, which leads to the logout call; if any of the three
                            // fails, only the anomaly result is posted.
                            if (result?.status == true && !anomalyDetected && enrolled) {
                                submitSchedule()
                            }
                            LivenessSessionState.setLoading(false)
                            LivenessSessionState.setLoadingSince(null)
                            // Loading is cleared first, and this check then stops a job that was
                            // cancelled after its call returned from posting a stale result.
                            if (isActive) {
                                anomalyMediator.postValue(result)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLoading(false)
                    LivenessSessionState.setLoadingSince(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLoading(false)
            LivenessSessionState.setLoadingSince(null)
            Log.e("CoMap", "coMap: ", e)
        }
        anomalyResult = anomalyMediator

        val spoofMediator = MediatorLiveData<ApiResponse>()
        try {
            var spoofJob: Job? = null
            // Each scheduleInput value calls logout through the repository and posts its response
            // to spoofResult, cancelling any logout call that is still running.
            spoofMediator.addSource(scheduleInput) { event ->
                try {
                    LivenessSessionState.setLoading(true)
                    LivenessSessionState.setLoadingSince(DateUtils2.now())
                    if (spoofJob?.isActive == true) {
                        spoofJob?.cancel()
                    }
                    if (launchOnNull || event != null) {
                        spoofJob = viewModelScope.launch {
                            val result = attendanceRepository.logout()
                            LivenessSessionState.setLoading(false)
                            LivenessSessionState.setLoadingSince(null)
                            if (isActive) {
                                spoofMediator.postValue(result)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LivenessSessionState.setLoading(false)
                    LivenessSessionState.setLoadingSince(null)
                    Log.e("CoMap", "coMap: ", e)
                }
            }
        } catch (e: Exception) {
            LivenessSessionState.setLoading(false)
            LivenessSessionState.setLoadingSince(null)
            Log.e("CoMap", "coMap: ", e)
        }
        spoofResult = spoofMediator
    }

    private fun submitSchedule() {
        // Called only from the anomaly coroutine, so the logout flow runs only after a successful
        // anomaly response.
        scheduleInput.emitSignal()
    }
}
