/*
 * Declares a Retrofit suspend call that fetches the institution list as a CollegeResponse.
 */
package app.announcement

import app.api2.ApiBase
import com.zalvario.module.auth.data.source.remote.model.CollegeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CollegeApi:ApiBase {

   /**
    * Retrofit leaves out the code parameter when it is null.
    */
   @GET("v1/institutions/institutionList")
   suspend fun getInstitutionList(
       @Query("code") code: String?
   ):Response<CollegeResponse>
}
