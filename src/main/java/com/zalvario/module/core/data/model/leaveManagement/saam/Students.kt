/*
 * Holds one student entry parsed by Gson: the "_id" key maps to id, and every other JSON key
 * matches its property name.
 */
package com.zalvario.module.core.data.model.leaveManagement.saam

import androidx.annotation.Keep

import com.zalvario.module.core.data.NameModel

import com.google.gson.annotations.SerializedName as c_2

import java.util.ArrayList

@Keep
data class Students(
    @c_2("_id")
    val id: String? = null,
    val reasonIds: ArrayList<ReasonIds> = ArrayList(),
    @c_2("join_url")
    val joinUrl: String? = null,
    val name: NameModel? = null,
    val status: String? = null,
    val primaryStatus: String? = null,
    val mode: String? = null,
    val primaryTime: String? = null,
    val feedBack: FeedBack? = FeedBack(),
    val tardisId: String? = null
)
