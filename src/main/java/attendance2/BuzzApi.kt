/*
 * Retrofit call sending socketPort as the eventId query and event as data to buzzstart.
 */
package attendance2

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

import app.api2.ApiBase

interface BuzzApi : ApiBase {

    @GET("buzzstart")
    suspend fun startBuzz(
        @Query("eventId") socketPort: String,
        @Query("data") event: String
    ): Response<Unit>

}
