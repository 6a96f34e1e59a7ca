/*
 * Holds the configuration switches and keys that the login service returns, filled from JSON by
 * Gson through the aliased SerializedName annotation, c_2. Each property reads the upper-case JSON
 * key named on it. A Kotlin property can therefore be renamed without touching the mapping, but
 * editing a key string stops that property from being filled. Every property is nullable, and Gson
 * leaves it null when its key is missing from the payload.
 */
package com.zalvario.module.auth.data.source.remote.model.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LoginServiceModel(
    @c_2("LABEL_CHANGE")
    val isLabelChange: Boolean?,
    @c_2("FACE_AUTH_TYPE")
    val faceAuthType: String?,
    @c_2("CHAT_ENABLED")
    val isChatEnabled: Boolean?,

    @c_2("FACE_VERIFY_MODE")
    val faceVerifyType: String?,

    @c_2("ACTIVITY_ENABLED")
    val isActivityEnabled: Boolean?,

    @c_2("SERVICE_AUTH")
    val serviceAuthKey: String?,

    @c_2("MULTI_CALENDAR")
    val multiCalendarKey: String?,

    @c_2("LMS_VERSION")
    val lmsVersionKey: String?,

    @c_2("TIME_STAMP")
    val timeStamp: String?,

    @c_2("BLE_RANGE")
    val isBleRange: Boolean?,

    /**
     * Face  anomaly
     */
    @c_2("FACE_ANOMALY")
    val faceAnomaly: Boolean?,

    /**
     *  Announcement
     */
    @c_2("ANNOUNCEMENT")
    val isAnnouncementAvailable: Boolean?,
    /**
     * local face test
     */
    @c_2("LOCAL_FACE_TEST")
    val isLocalFaceTest: Boolean?,

    /**
     * Assignment mobile
     */
    @c_2("ASSIGNMENT_MOBILE")
    val isMobileAssignment: Boolean?,

    /**
     * Anomaly Restrict
     */
    @c_2("ANOMALY_RESTRICT")
    val isAnomalyRestrict: Boolean?,

    @c_2("ANNOUNCEMENT_V2")
    val isAnnouncementAvailableV2: Boolean?,

    @c_2("NATIVE_FACIAL")
    val isNativeFacial: Boolean?,

    @c_2("DISCUSSION_FORUM")
    val isPriraLor: Boolean?,

    @c_2("LATE_CONFIGURATION")
    val isLateConfig: Boolean?,

    @c_2("OUTSIDE_CAMPUS")
    val outsideCampus: Boolean?,

    @c_2("COURSE_RESTRICTION")
    val isCourseRestriction: Boolean?,


    /**
     * Late Absent Config
     */
    @c_2("LATE_ABSENT_CONFIGURATION")
    val isLateAbsentConfiguration: Boolean?,

    @c_2("DIGI_CHAT")
    val digiNativeChat: Boolean?,

    @c_2("STUDENT_FACE_REGISTER")
    val faceReRegister: Boolean?,

    @c_2("SAAM_MOBILE_APPLY")
    val leaveMobileApply: Boolean?
)
