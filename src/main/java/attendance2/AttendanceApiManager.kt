/*
 * Wraps two injected service interfaces, one for attendance and one for facial authentication, so
 * that each suspend method builds a request and runs the service call inside handleResponse, which
 * turns it into an ApiResult. Three methods take a local image path, turn it into a multipart file
 * part with a media type guessed from that path, and send it along with any text fields. logout
 * and the face re-registration call also read the student id from preferences. The methods share
 * no changing state and can be called in any order.
 */
package attendance2

import api.result.ApiResult
import app.files.ActivityFileUtils
import app.preferences.AppPreferences
import app.ui.util.handleResponse
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.data.model.faceResponse.FacialModel
import com.zalvario.module.core.data.model.logout.LogoutRequest
import com.zalvario.module.core.data.model.startAttendanceModel.AllStudentAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.CampusOtpVerificationRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceRequest
import com.zalvario.module.core.data.model.startAttendanceModel.StartAttendanceResponse
import com.zalvario.module.core.data.model.startAttendanceModel.StudentListResponse
import com.zalvario.module.core.data.model.startAttendanceModel.UploadImageResponse
import com.zalvario.module.core.data.model.studentFaceAnomalyModel.StudentFaceAnomalyRequest
import com.zalvario.module.core.ui.imageprocessing.quickfacial.FaceReRegisterResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class AttendanceApiManager(
    private val attendanceService: AttendanceApi,
    private val faceService: FacialAuthApi,
    private val preferenceManager: AppPreferences
) {
    suspend fun logout(): ApiResult<ApiResponse> {
        return handleResponse {
            // The id is read inside the handleResponse block, so each logout sends whatever
            // student id is stored at the moment of the call.
            val request = LogoutRequest(userId = preferenceManager.getStudentId())
            attendanceService.logout(request)
        }
    }

    suspend fun updateStudentStatus(request: AllStudentAttendanceRequest): ApiResult<StartAttendanceResponse> {
        return handleResponse { attendanceService.updateStudentStatus(request) }
    }

    suspend fun uploadCampusImageUrl(image: String): ApiResult<UploadImageResponse> {
        // The path is treated as a local file, and only its last segment is sent as the filename:
        // "/data/x/img_1.jpg" is sent as "img_1.jpg". With OkHttp, the file is opened only when
        // the body is written during the call, not here.
        val uploadImageFile = File(image)
        val uploadFilename = uploadImageFile.name
        val uploadMimeType = ActivityFileUtils.getMimeTypeFromUrl(image)
        val uploadImg = MultipartBody.Part.createFormData(
            "file",
            uploadFilename,
            uploadImageFile.asRequestBody(uploadMimeType?.toMediaTypeOrNull())
        )
        return handleResponse { attendanceService.uploadCampusImage(uploadImg) }
    }

    suspend fun campusStudentList(campusSchedule: String): ApiResult<StudentListResponse> {
        return handleResponse { attendanceService.campusStudentList(campusSchedule) }
    }

    suspend fun campusOtpVerification(request: CampusOtpVerificationRequest): ApiResult<StartAttendanceResponse> {
        return handleResponse { attendanceService.campusOtpVerification(request) }
    }

    suspend fun studentAttendance(request: StartAttendanceRequest): ApiResult<StartAttendanceResponse> {
        return handleResponse { attendanceService.studentAttendance(request) }
    }

    suspend fun studentFacialAnomaly(request: StudentFaceAnomalyRequest): ApiResult<ApiResponse> {
        return handleResponse { attendanceService.studentFacialAnomaly(request) }
    }

    suspend fun verifyImage(
        employeeOrAcademicId: String?,
        image: String
    ): ApiResult<FacialModel> {
        // A null id stays a null part rather than an empty field. The other two values are fixed
        // form fields sent as the app and type arguments.
        val scheduleRequestBody = employeeOrAcademicId?.toRequestBody(MultipartBody.FORM)
        val roleId = "DC".toRequestBody(MultipartBody.FORM)
        val type = "student".toRequestBody(MultipartBody.FORM)

        val facial = File(image)
        val filename = facial.name
        val mimeType = ActivityFileUtils.getMimeTypeFromUrl(image)
        // The part name is "facial" here, while the other uploads use "file" and "face". Each name
        // has to match the field that its endpoint reads.
        val facialFile = MultipartBody.Part.createFormData(
            "facial",
            filename,
            facial.asRequestBody(mimeType?.toMediaTypeOrNull()))

        return handleResponse {
            faceService.authenticateFace(
                app = roleId,
                type = type,
                employeeOrAcademicId = scheduleRequestBody,
                face = facialFile,
            )
        }
    }

    suspend fun getFacialWithSchedule(employeeOrAcademicId: String?, image: String, descriptor: String): ApiResult<FaceReRegisterResponse> {
        val scheduleRequestBody = employeeOrAcademicId?.toRequestBody(MultipartBody.FORM)
        // A missing stored student id gives a null part, just as a null employeeOrAcademicId does.
        // The descriptor, in contrast, is never null and is always sent as plain form text.
        val student = preferenceManager.getStudentId()
        val student_id = student?.toRequestBody(MultipartBody.FORM)
        val role = "student".toRequestBody(MultipartBody.FORM)
        val newDescriptor = descriptor.toRequestBody(MultipartBody.FORM)

        val faceReg = File(image)
        val filename = faceReg.name
        val mimeType = ActivityFileUtils.getMimeTypeFromUrl(image)
        val faceImage = MultipartBody.Part.createFormData(
            "face",
            filename,
            faceReg.asRequestBody(mimeType?.toMediaTypeOrNull()))

        // The arguments are passed by position as schedule id, student id, role, image and then
        // descriptor. Reordering them would send the values under the wrong service parameters.
        return handleResponse { attendanceService.faceReRegister(scheduleRequestBody, student_id, role, faceImage, newDescriptor) }
    }

}
