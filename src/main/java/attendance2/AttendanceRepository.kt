/*
 * Wraps AttendanceApiManager for attendance work. Each method forwards its arguments to the
 * matching manager call, then passes the raw result and the Android context to a mapper that turns
 * it into a plain response model. The three methods that record or change attendance share
 * mapStartAttendanceResponse, so they return the same type. getFacial is the exception: it hands
 * back the manager's ApiResult unmapped, leaving success and error handling to its caller.
 */
package attendance2

import android.content.Context
import api.result.ApiResult
import app.leave.response.ResponseMapper
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.faceResponse.FacialModel
import com.zalvario.module.core.data.model.startAttendanceModel.AllStudentAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.CampusOtpVerificationRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.data.model.startAttendanceModel.StudentListResponse
import com.zalvario.module.core.data.model.startAttendanceModel.UploadImageResponse
import com.zalvario.module.core.data.model.studentFaceAnomalyModel.StudentFaceAnomalyRequest
import com.zalvario.module.core.ui.imageprocessing.quickfacial.FaceReRegisterResponse

class AttendanceRepository(
    private val apiManager: AttendanceApiManager,
    private val context: Context
) {

    suspend fun uploadCampusImageUrl(request: String) : UploadImageResponse {
        return mapUploadImageResponse(apiManager.uploadCampusImageUrl(request), context)
    }

    suspend fun setAttendance(request: StartAttendanceRequest) : StartAttendanceResponse {
        return mapStartAttendanceResponse(apiManager.studentAttendance(request), context)
    }

    suspend fun campusStudentList(scheduleId: String) : StudentListResponse {
        return mapStudentListResponse(apiManager.campusStudentList(scheduleId), context)
    }

    suspend fun updateStudentStatus(request: AllStudentAttendanceRequest) : StartAttendanceResponse {
        return mapStartAttendanceResponse(apiManager.updateStudentStatus(request), context)
    }

    suspend fun campusOtpVerification(request: CampusOtpVerificationRequest) : StartAttendanceResponse {
        return mapStartAttendanceResponse(apiManager.campusOtpVerification(request), context)
    }

    suspend fun studentFacialAnomaly( request: StudentFaceAnomalyRequest) : ApiResponse {
        return mapApiResponse(apiManager.studentFacialAnomaly(request), context)
    }

    /**
     * Forwards email, image and descriptor to the manager and maps the result to
     * FaceReRegisterResponse, the same type the API's faceReRegister endpoint returns.
     */
    suspend fun getFacialWithSchedule(email: String?, image: String, descriptor: String): FaceReRegisterResponse {
        return mapFaceReRegisterResponse(apiManager.getFacialWithSchedule(email, image, descriptor), context)
    }

    suspend fun getFacial(email: String?, image: String): ApiResult<FacialModel> {
        return apiManager.verifyImage(email,image)
    }

    /**
     * Passes nothing to apiManager.logout(). Its result is mapped with
     * ResponseMapper.mapToApiResponse instead of the mapApiResponse used by studentFacialAnomaly,
     * although both produce ApiResponse.
     */
    suspend fun logout(): ApiResponse {
        return ResponseMapper.mapToApiResponse(apiManager.logout(), context)

    }


}
