/*
 * Response envelope holding a message and the session details read from the JSON "data" key.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class SessionDetailsResponse(
    val message : String? = null,
    @SerializedName("data")
    val sessionDetailsModel : SessionDetailsModel? = SessionDetailsModel()
)
