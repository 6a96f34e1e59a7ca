/*
 * Carries a message and the signed URLs under "data"; individual entries may be null.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class SignedUrlsResponseModel(
    val message: String? = null,
    @SerializedName("data")
    val signedUrls: ArrayList<String?>? = ArrayList()
)
