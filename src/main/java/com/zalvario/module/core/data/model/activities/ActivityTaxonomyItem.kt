package com.zalvario.module.core.data.model.activities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A taxonomy level tagged on a question.
 */
@Keep
data class ActivityTaxonomyItem(
    @SerializedName("_id") val id: String?,
    @SerializedName("name") val name: String?
)
