package com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloData(
    @SerializedName("cloDatas")
    var cloListDataItem: ArrayList<CloDataItem>? = ArrayList()
)
