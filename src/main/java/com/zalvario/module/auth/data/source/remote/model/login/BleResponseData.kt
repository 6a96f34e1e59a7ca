/*
 * Gson fills id from the "_id" key; bleStaff and bleStudent match keys by their property names.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BleResponseData(
    @c_2("_id")
    val  id : String?,
    val bleStaff : String?,
    val bleStudent : String?
)
