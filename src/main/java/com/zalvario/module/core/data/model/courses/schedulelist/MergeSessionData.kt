/*
 * Mutable JSON model for a session that can be merged: its ids, a checked flag, its SLO items and
 * the session details.
 */
package com.zalvario.module.core.data.model.courses.schedulelist

import androidx.annotation.Keep
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloItem
import com.google.gson.annotations.SerializedName

/**
 * Gson can build this through the no-arg constructor, so id, scheduleId and sessionId keep their
 * empty-string defaults when their keys are missing, while the other fields stay null.
 */
@Keep
class MergeSessionData {
    /**
     * Each custom getter returns its backing field unchanged, so it acts the same as a default
     * accessor.
     */
    @SerializedName("_id")
    var id: String? = ""
        get() = field

    @SerializedName("checked")
    var isChecked: Boolean? = null
        get() = field

    @SerializedName("schedule_id")
    var scheduleId: String? = ""
        get() = field

    @SerializedName("session_id")
    var sessionId: String? = ""
        get() = field

    @SerializedName("data")
    var sloListItem: ArrayList<SloItem>? = null
        get() = field

    @SerializedName("session")
    var session: MergeSessionDetails? = null
        get() = field
}
