/*
 * Declares the Retrofit calls for face authentication. One downloads student face descriptors from
 * a full URL supplied by the caller, with an API key sent as a header. The other uploads a face
 * image as a multipart form.
 */
package attendance2

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

import app.api2.ApiBase

import com.zalvario.module.core.data.model.faceResponse.FacialModel
import com.zalvario.module.core.data.model.studentDescriptoprsResponse.StudentDescriptorResponseModel

interface FacialAuthApi : ApiBase {
    @GET
    suspend fun fetchStudentDescriptors(
        @Header("Digiapikey") apikey: String,
        @Url baseUrl: String,
    ): Response<StudentDescriptorResponseModel>

    /**
     * employeeOrAcademicId may be null, and Retrofit leaves a null part out of the multipart body.
     */
    @Multipart
    @POST("v0/auth/facial")
    suspend fun authenticateFace(
        @Part("app") app: RequestBody,
        @Part("type") type: RequestBody,
        @Part("employeeOrAcademicId") employeeOrAcademicId: RequestBody?,
        @Part face: MultipartBody.Part,
    ): Response<FacialModel>
}
