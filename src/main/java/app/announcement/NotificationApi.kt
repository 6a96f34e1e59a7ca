/*
 * Declares Retrofit suspend calls for a user's notifications: marking them read, registering a
 * push token, and fetching them page by page. Each returns the raw Response, so the caller handles
 * the status and body.
 */
package app.announcement

import app.api2.ApiBase
import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationReadRequest
import com.zalvario.elmeno.student.data.source.remote.model.notification.NotificationResponse
import com.zalvario.module.auth.data.source.remote.model.login.UserDetailsRequest
import com.zalvario.module.core.data.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi:ApiBase {

   /**
    * Uses the same path as the fetch call; only the PUT verb and the body make this the read
    * update.
    */
   @PUT("v1/elmeno/notification/{userId}")
   suspend fun markRead(
       @Path("userId") userId: String,
       @Body body: NotificationReadRequest
   ):Response<ApiResponse>

   @POST("v1/elmeno/user/token")
   suspend fun updateFcmToken(
       @Body userDetailsRequest: UserDetailsRequest
   ):Response<ApiResponse>

   /**
    * A null limit is dropped from the query, while pageNo is always sent.
    */
   @GET("v1/elmeno/notification/{userId}")
   suspend fun fetchNotifications(
       @Path("userId") studentId: String,
       @Query("limit")limitSize: Int?,
       @Query("pageNo") pageNo:Int
   ):Response<NotificationResponse>
}
