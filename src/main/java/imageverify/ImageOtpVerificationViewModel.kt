/*
 * Runs a class attendance check that is confirmed either by a campus OTP or by an uploaded image.
 * handleIntent must run first: it reads the schedule and session from intent extras, builds the
 * staff-name text, loads the stored face image and fetches the pending students. Every later
 * request reads scheduleItem. Screen data lives in one private MutableStateFlow that is mapped to
 * UI state. Successful attendance responses are published through a separate LiveData.
 */
package imageverify

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.MutableLiveData as J_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.data.model.AttendanceStatus
import app.data.model.LivenessSessionState
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.text2.DashboardEvent
import app.ui.base.BaseViewModel
import app.ui.emitSignal
import app.ui.util.UiText
import app.ui.util.rawText
import app.ui.util.resourceText
import app.ui.util.textOrEmpty
import app.ui.util.toCapitalized
import attendance2.AttendanceRepository
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.faceResponse.FaceDataModel
import com.zalvario.module.core.data.model.startAttendanceModel.AllStudentAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.CampusOtpVerificationRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.data.model.startAttendanceModel.StudentNameListItem
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ImageOtpVerificationViewModel(
    private val attendanceRepository: AttendanceRepository,
    private val preferenceManager: AppPreferences,
    private val authPreferenceManager: AuthPreferences
) : BaseViewModel() {
    val userId = preferenceManager.userName
    val userRole = preferenceManager.userId

    /**
     * Set only through setLatLng, which also copies the value into LivenessSessionState.
     */
    var selectedLatLng: LatLng? = null
        private set
    /**
     * Gets a value only when a request reports status true. startAttendanceApi and
     * updateStudentStatus both write to it.
     */
    private val attendanceResponseData = J_2<StartAttendanceResponse>()
    val attendanceResponseLiveData: LiveData<StartAttendanceResponse> = attendanceResponseData


    /**
     * The getter has no backing field, so it can read messageData even though that is declared
     * below it.
     */
    val messageLiveData: LiveData<DashboardEvent>
        get() = messageData
    private val messageData = J_2<DashboardEvent>()

    /**
     * Assigned only in handleIntent from the JSON extra. Until then it is null, and requests send
     * null schedule ids.
     */
    var scheduleItem: ScheduleItem? = null
        private set
    var sessionItem: SessionItem? = null
        private set

    /**
     * The full pending list from fetchStudentList. Search results are derived from it without
     * replacing it, and selection flags are set on its items in place.
     */
    var students  : List<StudentNameListItem>? = arrayListOf()



    /**
     * Most updates also write a fresh lastUpdated. This makes the new state unequal to the old
     * one, so the StateFlow emits it. stateIn is seeded from the current value, so collectors get
     * a state at once.
     */
    private val uiState = MutableStateFlow(ImageOTPVerificationViewModelState(isLoading = false))
    val uiStateFlow: StateFlow<ImageOTPVerificationUiState> = uiState.map { it.toUiState() }.stateIn(
        viewModelScope, SharingStarted.Eagerly, uiState.value.toUiState()
    )


    /**
     * Compose snapshot state, so composables that read otp recompose when it changes. Only this
     * class can write it.
     */
    private var otpText by mutableStateOf("")
    val otp: String get() = otpText

    private fun setOtp(value: String) {
        otpText = value
    }


    /**
     * Compared case-insensitively with "Group" in onVerifyOtpClicked to pick group photo mode.
     */
    private var attendanceTypeState by mutableStateOf("")
    val attendanceType get() = attendanceTypeState

    private fun setAttendanceType(value: String) {
        attendanceTypeState = value
    }

    /**
     * Called only after a successful OTP check. The server message is shown whatever the status.
     * The response is published only on status true, and a non-null response is required for that,
     * so the !! cannot throw.
     */
    private fun startAttendanceApi() {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            val request = StartAttendanceRequest(
                id = scheduleItem?.scheduleId, studentId = preferenceManager.studentId,
                uuid = scheduleItem?.uuid
            )

            val response = attendanceRepository.setAttendance(request)
            uiState.update { it.copy(isLoading = false, lastUpdated = System.currentTimeMillis()) }

            showMessage(rawText(response?.message.textOrEmpty()))
            if (response?.status == true) {
                attendanceResponseData.value = response!!
            }
        }
    }



    private fun showMessage(message: UiText) {
        uiState.update { it.copy(isLoading = false) }
        postStringType(message)
    }

    /**
     * Keeps only students whose status equals PENDING, ignoring case. A null response leaves
     * students null.
     */
    private fun fetchStudentList() {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }

            val response = attendanceRepository.campusStudentList(scheduleItem?.scheduleId.textOrEmpty())
            students = response?.data?.filter { it.status.equals(AttendanceStatus.PENDING.value, ignoreCase = true) }
            // Pre-select current student if present
            students?.firstOrNull { it.id == preferenceManager.studentId }?.apply {
                isSelected = true
                isEnable = false

            }
            uiState.update { it.copy(isLoading = false, studentList = students) }
        }
    }

    /**
     * Runs on the IO dispatcher. It returns null for missing JSON, a missing byte array or an
     * empty one. Otherwise BitmapFactory decodes the bytes, and it returns null for data it cannot
     * decode.
     */
    private suspend fun loadUserImage(): Bitmap? = withContext(Dispatchers.IO) {
        val gson = Gson()
        val json = authPreferenceManager.faceData
        val faceData = json?.let { gson.fromJson<FaceDataModel>(it, FaceDataTypeToken().type) }
        val byteArray = faceData?.byteArray
        if (byteArray?.isNotEmpty() == true) {
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        } else {
            null
        }
    }


    // Validate OTP length (4 to 6 characters)
    private fun isOtpLengthValid(): Boolean {
        return otp.length in 4..6
    }

    // Reset loading state and clear the uploaded image response
    fun resetLoadingState() {
        uiState.update {
            it.copy(
                isLoading = false,
                lastUpdated = System.currentTimeMillis(),
                uploadImageResponse = null
            )
        }
    }

    fun onOtpChanged(otp: String) {
        uiState.update { it.copy(isLoading = false) }
        setOtp(otp)

    }
    fun clearMessages() {
        messageData.emitSignal()
    }

    /**
     * Matches "first last" or userId, ignoring case. For example, the query "ann" matches "Joanna
     * Smith". An empty query restores the full list. Only the UI state changes; students is
     * untouched.
     */
    fun onSearchValue(query: String) {
        viewModelScope.launch {
            val filterList = if (query.isNotEmpty()) {
                students?.filter {
                    (it.name.first + " " + it.name.last).contains(query, ignoreCase = true) ||
                            it.userId.contains(query, ignoreCase = true)
                }
            } else {
                students
            }
            uiState.update { it.copy(lastUpdated = System.currentTimeMillis(), studentList = filterList) }
        }
    }


    /**
     * The branch depends on OTP length and on whether an upload succeeded. An empty OTP with an
     * upload present and type "group" switches to GroupMode.Group; any other type calls
     * updateStudentStatus. An invalid OTP with no upload shows an error resource. A 4–6 character
     * OTP such as "12345" takes the OTP path, whether or not an upload exists.
     */
    fun onVerifyOtpClicked() {
        if (!isOtpLengthValid() && uiState.value.uploadImageResponse!=null) {
           if(attendanceType.equals("Group",true)){
               uiState.update {
                   it.copy(
                       studentPhotoType = GroupMode.Group,
                       lastUpdated = System.currentTimeMillis()
                   )
               }
           }else{
               updateStudentStatus()
           }

        }else if(!isOtpLengthValid()){
            showMessage(resourceText(ResourceIds.resourceIdLowerN7))
        }else {


            viewModelScope.launch {
                        uiState.update { it.copy(isLoading = true) }

                        val request = CampusOtpVerificationRequest(
                            scheduleId = scheduleItem?.scheduleId,
                            studentId = preferenceManager.studentId,
                            studentOtp = otp.toInt()
                        )
                        val response = attendanceRepository.campusOtpVerification(request)

                        // The message is shown before branching. On success, startAttendanceApi
                        // launches its own coroutine and shows a second, server-supplied message.
                        showMessage(rawText(response?.message.textOrEmpty()))
                        if (response?.status == true) {
                            startAttendanceApi()
                        } else {
                            uiState.update { it.copy(isLoading = false) }
                            showMessage(rawText(response?.message.textOrEmpty()))
                        }
                }
        }
    }


    /**
     * Only stores the type. It is read later, when verify is pressed.
     */
    fun onStatusChanged(status: String) {
        setAttendanceType(status)
        uiState.update { it.copy(isLoading = false, lastUpdated = System.currentTimeMillis()) }
    }

    fun setMatchFound(isMatchFound: Boolean) {
        uiState.update { it.copy(isMatchFound = isMatchFound, lastUpdated = System.currentTimeMillis()) }
    }


    /**
     * Sends the upload URL with type "student" and the selected ids. For example, with A selected,
     * B unselected and C the current student, it sends [A, C]. A missing upload response sends an
     * empty URL.
     */
    fun updateStudentStatus() {
        viewModelScope.launch {
            val studentId = preferenceManager.studentId.textOrEmpty()
            val scheduleId = scheduleItem?.scheduleId.textOrEmpty()
            val imagePath = uiState.value.uploadImageResponse?.data?.url.textOrEmpty()
            // Reads the full pending list, not the search-narrowed list held in UI state. A null
            // list gives no ids.
            val selectedIds= students?.filter { it.isSelected || it.id==preferenceManager.studentId }?.map { it.id } ?: arrayListOf()
            val request =
                AllStudentAttendanceRequest(
                    imageUrl = imagePath,
                    scheduledId = scheduleId,
                    studentId = studentId,
                    type = "student",
                    studentIds = selectedIds
                )

            uiState.update { it.copy(isLoading = true) }

            val response = attendanceRepository.updateStudentStatus(request)
            showMessage(rawText(response?.message.textOrEmpty()))
            if (response?.status == true) {
                attendanceResponseData.value = response
            }
        }
    }

    /**
     * Both extras are optional. If the schedule extra is absent, scheduleItem keeps its previous
     * value, and the name text and student fetch use that.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val extras = intent.extras
        extras?.let { intentData ->
            intentData.getString("key_schedule_item")?.let { scheduleItemJson ->
                this.scheduleItem =
                    Gson().fromJson(scheduleItemJson, ScheduleItemTypeToken().type)
            }
        }
        extras?.let { intentData ->
            intentData.getString("session_item")
                ?.let { sessionItemData ->
                    this.sessionItem =
                        Gson().fromJson(sessionItemData, SessionItemTypeToken().type)
                }
        }
        // Map class leader names
        val classLeaderNames = scheduleItem?.classLeaders?.joinToString(separator = ", ") { staff ->
            staff?.name?.firstName?.toCapitalized().orEmpty() + " " + staff?.name?.lastName.orEmpty() + " " + staff?.name?.family.orEmpty()
        } ?: ""


        val externalNames = scheduleItem?.externalStaffs?.joinToString(separator = ", ") { staff ->
            staff?.name ?: ""
        } ?: ""

        // Map staff names
        val staffNames = scheduleItem?.staffs?.joinToString(separator = ", ") { staff ->
            staff?.staffName?.firstName?.toCapitalized().orEmpty() + " " + staff?.staffName?.middleName.orEmpty() + " " + staff?.staffName?.lastName.orEmpty() + " " + staff?.staffName?.family.orEmpty()
        } ?: ""

        // Externals come first, then class leaders, then staff, and ", " is added only before a
        // non-empty group. For example, externals "Guest", leaders "Ann Lee" and no staff give
        // "Guest, Ann Lee".
        val finalLeader = externalNames+ (if(classLeaderNames.isEmpty())classLeaderNames else (", "+classLeaderNames)) + (if(staffNames.isEmpty())staffNames else (", "+staffNames))

        // Update UI state in coroutine
        viewModelScope.launch {
            // loadUserImage suspends inside the update lambda. update retries the lambda if the
            // state changed meanwhile, so the image may be decoded more than once.
            uiState.update { currentState ->
                currentState.copy(
                    userImage = loadUserImage(),
                    classLeader =finalLeader
                )
            }
        }
        // Placed after scheduleItem is assigned, because the fetch reads its schedule id. It runs
        // in its own coroutine, in parallel with the image load.
        fetchStudentList()
    }

    /**
     * A successful response is stored in the state. That turns on the image branch of
     * onVerifyOtpClicked and supplies the URL for updateStudentStatus. On failure, any earlier
     * stored response is kept.
     */
    fun uploadCampusImageUrl(imagePath: String) {
        viewModelScope.launch {
            Log.e("tag", "msg: "+imagePath)
            uiState.update { it.copy(isLoading = true) }
            val response = attendanceRepository.uploadCampusImageUrl(imagePath)
            if (response != null && response.status) {
                uiState.update { it.copy(isLoading = false, lastUpdated = System.currentTimeMillis(), uploadImageResponse = response) }
            } else {
                uiState.update { it.copy(isLoading = false, lastUpdated = System.currentTimeMillis()) }
            }
        }
    }

    /**
     * Writes the location both to LivenessSessionState and to this ViewModel, then bumps
     * lastUpdated so observers emit.
     */
    fun setLatLng(
        latLng: LatLng
    ) {
        // Update in-memory snapshot
        LivenessSessionState.lastLocation = latLng
        selectedLatLng = latLng
        uiState.update { it.copy(lastUpdated = System.currentTimeMillis()) }
    }

    /**
     * Puts back the unfiltered students list, which drops any search narrowing.
     */
    fun setSingleState() {
        uiState.update {
            it.copy(
                isLoading = false,
                studentPhotoType = GroupMode.Single,
                lastUpdated = System.currentTimeMillis(),
                studentList = students
            )
        }
    }

    /**
     * Only refreshes lastUpdated to force a new emission; status is not read.
     */
    fun refreshUiState(status: Boolean) {
        uiState.update { it.copy(lastUpdated = System.currentTimeMillis()) }
    }
}
