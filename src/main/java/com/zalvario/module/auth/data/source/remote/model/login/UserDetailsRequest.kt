package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

/**
 * Two shapes share this class: the login's user-details request (userId and device fields) and the
 * push-token update (studentId, os, token). Gson leaves out the fields left null.
 */
@Keep
data class UserDetailsRequest(
    @c_2("userId")
    val userId: String? = null,
    @c_2("device_type")
    val deviceType: String? = null,
    @c_2("clientToken")
    val clientToken: String? = null,
    @c_2("deviceUniqueId")
    val deviceUniqueId: String? = null,
    @c_2("deviceName")
    val deviceName: String? = null,
    @c_2("modelNumber")
    val modelNumber: String? = null,
    @c_2("osVersion")
    val osVersion: String? = null,
    @c_2("studentId")
    val studentId: String? = null,
    @c_2("os")
    val os: String? = null,
    @c_2("token")
    val token: String? = null
)
