/*
 * Identifies the reporting person by server id from "_id", plus name and mobile number.
 */
package app.discipline

import com.zalvario.module.core.data.NameModel
import com.google.gson.annotations.SerializedName

data class ReportedBy(
    @SerializedName("_id")
    val id: String? = null,
   val name: NameModel? = null,
   val mobile: Int? = null
)
