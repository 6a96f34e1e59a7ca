package learning.outcome

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zalvario.module.lecture.ui.DormeViaSESUserRating
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSESOthersRating

/**
 * One session of the report's session-outcome tab: the student's rating of its SLOs, the class's,
 * and the SLOs themselves.
 */
@Keep
class SessionRating(
    @SerializedName("_session_id") var sessionId: String? = null,
    @SerializedName("delivery_symbol") var deliverySymbol: String? = null,
    @SerializedName("delivery_no") var deliveryNo: Int? = null,
    @SerializedName("delivery_topic") var deliveryTopic: String? = null,
    @SerializedName("userRating") var userRating: DormeViaSESUserRating? = null,
    @SerializedName("othersRating") var othersRating: DormeViaSESOthersRating? = null,
    @SerializedName("slo") var slo: ArrayList<SloRating>? = null,
)
