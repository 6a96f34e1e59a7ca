/*
 * Both flags default to false; with a default on every parameter, Kotlin emits a no-arg
 * constructor Gson can use.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class DisciplinaryRemarks(
    @c_2("studentVisibility")
    val studentVisibility: Boolean? = false,

    @c_2("commentVisibility")
    val commentVisibility:Boolean? = false,

    )
