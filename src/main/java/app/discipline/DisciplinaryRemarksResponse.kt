/*
 * Response envelope pairing a message with the remarks payload read from the JSON "data" key.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class DisciplinaryRemarksResponse(
    val message : String? = null,
    @SerializedName("data")
    val disciplinaryRemarksModel : DisciplinaryRemarksModel? = DisciplinaryRemarksModel()
)
