/*
 * Describes one session by delivery symbol, delivery number and topic, each read from snake_case
 * JSON keys and nullable.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("delivery_symbol")
    val deliverySymbol: String? = null,
    @SerializedName("delivery_no")
    val deliveryNo: Int? = null,
    @SerializedName("session_topic")
    val sessionTopic: String? = null,
)
