/*
 * Gson model for one session entry; the JSON keys "_id" and "_session_id" map to id and sessionId.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
@Keep
data class SessionUnit(
    @c_2("_id")
    var id: String? = null,
    @c_2("_session_id")
    var sessionId: String? = null,
    var session: String? = null,
    var selectedSession: String? = null
)
