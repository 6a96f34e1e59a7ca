/*
 * Gson model mapping the "_id" and "short_code" JSON keys to properties.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class TardisId(
	@SerializedName("_id")
	val id: String? = null,
	@SerializedName("short_code")
	val shortCode: String? = null,
	val name: String? = null
)
