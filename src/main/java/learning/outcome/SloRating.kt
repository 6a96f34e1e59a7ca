package learning.outcome

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zalvario.module.lecture.ui.DormeViaSESUserRating
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSESOthersRating

/**
 * One SLO of a session with the student's rating and the class's.
 */
@Keep
class SloRating(
    @SerializedName("_slo_id") var sloId: String? = null,
    @SerializedName("no") var sloNo: String? = null,
    @SerializedName("name") var sloName: String? = null,
    @SerializedName("delivery_symbol") var deliverySymbol: String? = null,
    @SerializedName("delivery_no") var deliveryNo: Int? = null,
    @SerializedName("userRating") var userRating: DormeViaSESUserRating? = null,
    @SerializedName("othersRating") var othersRating: DormeViaSESOthersRating? = null,
)
