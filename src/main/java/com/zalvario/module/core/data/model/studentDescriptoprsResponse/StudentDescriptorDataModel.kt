/*
 * Gson-mapped holder that pairs a label with a list of numeric vectors, each inner list being one
 * row of doubles.
 */
package com.zalvario.module.core.data.model.studentDescriptoprsResponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StudentDescriptorDataModel(
        @SerializedName("label")
        val label: String,

        @SerializedName("descriptors")
        val descriptors: ArrayList<ArrayList<Double>>,

        )
