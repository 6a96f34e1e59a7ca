package com.zalvario.module.auth.data.source.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Data class holding the college data of a response.
 *
 * @property collegeList A list of colleges.
 */
@Keep
data class CollegeDataModel(
    @SerializedName("collegeList") val collegeList: ArrayList<CollegeListModel>?
)
