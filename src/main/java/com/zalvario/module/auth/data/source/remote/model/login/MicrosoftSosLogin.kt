/*
 * Gson-mapped holder of a Teams token and user details, with each nullable field bound to its JSON
 * key through c_2 and kept by @Keep.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MicrosoftSosLogin(
    @c_2("msTeamToken")
    val msTeamToken:String?,
    @c_2("userId")
    val userId:String?,
    @c_2("email")
    val email:String?,
    @c_2("device_type")
    val deviceType:String?,
    @c_2("user_type")
    val userType:String?,


)
