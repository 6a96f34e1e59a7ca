/*
 * Describes one infrastructure place read from JSON: its building, name, coordinates, radius and
 * zone names.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude arrive as strings while radius is a Float, so the coordinates need
 * parsing before any numeric use.
 */
@Keep
data class InfraItem(
    @SerializedName("_id") val id: String?,
    @SerializedName("building_name") val buildingName: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("latitude") val latitude: String?,
    @SerializedName("longitude") val longitude: String?,
    @SerializedName("radius") val radius: Float?,
    @SerializedName("zone") val zone: List<String>?,
)
