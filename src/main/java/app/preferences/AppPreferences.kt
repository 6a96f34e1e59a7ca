/*
 * Keeps the app's settings, session values and feature switches in one private SharedPreferences
 * file named "AppData", with each value stored under a fixed key string from the companion object.
 * Each getter reads its key with a hard-coded default, and that default is returned whenever the
 * key is absent, including after clearPreferences. Each setter writes one key through the core-ktx
 * edit block, which applies the change asynchronously. The Kotlin properties near the end only
 * forward to those getters and setters. Several pairs of properties, and several pairs of methods,
 * share one key, so a write through one is seen by the other. Nothing is cached here, so every
 * read goes to the SharedPreferences object.
 */
package app.preferences

import android.content.Context
import androidx.core.content.edit
import app.common.types.Language
import app.data.model.ConnectivityState
import app.data.model.DeviceType
import app.ui.util.TextFormatter

/**
 * The only state held is the SharedPreferences handle. getSharedPreferences returns one
 * process-wide object per file name, so separate AppPreferences instances see each other's writes
 * at once.
 */
class AppPreferences(context: Context) {
    /**
     * MODE_PRIVATE limits the file to this app. Every key below lives in this single file, and
     * clearPreferences wipes all of them together.
     */
    private val preferences = context.getSharedPreferences("AppData", Context.MODE_PRIVATE)

    /**
     * Private and called only from setLanguage, which passes Language.code. getLanguage later maps
     * the stored code back to a Language through Language.LOOKUP.
     */
    private fun saveLanguage(language: String) {
        // The core-ktx edit block defaults to commit = false, so it ends with apply(). The
        // in-memory value changes before this returns, while the disk write happens in the
        // background and its failure is not reported here.
        preferences.edit {
            putString(KEY_LANGUAGE, language)
        }
    }

    /**
     * KEY_INSTITUTION_CALENDAR holds the same string as KEY_STAFF_INSTITUTION_CALENDAR. This
     * therefore returns whatever setStaffInstitutionCalendar last stored, and
     * TextFormatter.emptyText() when nothing was stored.
     */
    fun getInstitutionCalendar(): String? =
        preferences.getString(KEY_INSTITUTION_CALENDAR, TextFormatter.emptyText())

    /**
     * Defaults to false until setBleRange or either of the bleRange properties writes the key.
     */
    fun isBleRange(): Boolean = preferences.getBoolean(KEY_IS_BLE_RANGE, false)
    fun setBleRange(isBleRange: Boolean) {
        preferences.edit {
            putBoolean(KEY_IS_BLE_RANGE, isBleRange)
        }
    }

    /**
     * Writes KEY_STUDENT_ID, which getStudentId reads. Passing null to putString removes the key,
     * so getStudentId then falls back to TextFormatter.emptyText().
     */
    fun setStudentId(staffId: String?) {
        preferences.edit {
            putString(KEY_STUDENT_ID, staffId)
        }
    }

    /**
     * Reads KEY_IS_ANNOUNCEMENT, which is separate from the V2 flag. The two switches never affect
     * each other.
     */
    fun isAnnouncement(): Boolean =
        preferences.getBoolean(KEY_IS_ANNOUNCEMENT, false)

    /**
     * A null argument removes the key, after which getBlinkUrl returns DEFAULT_BLINK_URL rather
     * than null.
     */
    fun setBlinkUrl(blinkUrl: String?) {
        preferences.edit {
            putString(KEY_BLINK_URL, blinkUrl)
        }
    }

    /**
     * Writes KEY_SURPRISE_QUIZ. getVallaLor reads it back with a null default, so passing null
     * here makes later reads return null.
     */
    fun setVallaLor(quiz: String?) {
        preferences.edit {
            putString(KEY_SURPRISE_QUIZ, quiz)
        }
    }

    /**
     * Reads KEY_IS_ANNOUNCEMENT_V2 with default false. setAnnouncementV2 and both announcementV2
     * properties write the same key.
     */
    fun isAnnouncementV2(): Boolean =
        preferences.getBoolean(KEY_IS_ANNOUNCEMENT_V2, false)

    /**
     * Passing null removes the key. getBuzzEventTitle, whose default is null, then returns null
     * again.
     */
    fun setBuzzEventTitle(eventTitle: String?) {
        preferences.edit {
            putString(KEY_BUZZ_EVENT_TITLE, eventTitle)
        }
    }

    /**
     * Read back by getSaveTermsCondition and by both the saveTermsCondition and
     * isSaveTermsCondition properties. Note the mixed get/is naming for this one flag.
     */
    fun setSaveTermsCondition(isRememberMe: Boolean) {
        preferences.edit {
            putBoolean(KEY_SAVE_TERMS_CONDITION, isRememberMe)
        }
    }

    /**
     * Reads the same key that setAnomaly and the isAnomaly property write. The default is false.
     */
    fun isAnomaly(): Boolean =
        preferences.getBoolean(KEY_IS_ANOMALY, false)

    /**
     * The value is stored under KEY_BUZZ_START and read by isBuzzStart with default false.
     */
    fun setBuzzStart(isLabelChange: Boolean) {
        preferences.edit {
            putBoolean(KEY_BUZZ_START, isLabelChange)
        }
    }

    /**
     * Takes a non-null String, so the timeStamp property must unwrap its nullable value before
     * calling this. getTimeStamp returns "" when the key is missing.
     */
    fun setTimeStamp(isType: String) {
        preferences.edit {
            putString(KEY_TIME_STAMP, isType)
        }
    }

    /**
     * Default false. setCourseRestriction and both the courseRestriction and isCourseRestriction
     * properties share this key.
     */
    fun isCourseRestriction(): Boolean =
        preferences.getBoolean(KEY_IS_COURSE_RESTRICTION, false)

    /**
     * The read side, isChatFeature, defaults to true. Chat therefore counts as enabled until this
     * is called with false.
     */
    fun setChatFeature(isChatEnabled: Boolean) {
        preferences.edit {
            putBoolean(KEY_CHAT_FEATURE, isChatEnabled)
        }
    }

    /**
     * A null argument removes KEY_USER_ID, so getUserId then returns TextFormatter.emptyText()
     * instead of null.
     */
    fun setUserId(userId: String?) {
        preferences.edit {
            putString(KEY_USER_ID, userId)
        }
    }

    /**
     * Reads KEY_DISCUSS_FORUM. setPriraLor and the priraLor and isPriraLor properties write the
     * same key.
     */
    fun isPriraLor(): Boolean =
        preferences.getBoolean(KEY_DISCUSS_FORUM, false)

    fun setChatKey(chatKey: String?) {
        preferences.edit {
            putString(KEY_CHAT_KEY, chatKey)
        }
    }

    /**
     * Writes KEY_USER_LOGIN_STATUS. This key is independent of KEY_IS_LOGIN, which setLogin
     * writes, so the two login flags can disagree.
     */
    fun setUserLoggedIn(isLoggedIn: Boolean) {
        preferences.edit {
            putBoolean(KEY_USER_LOGIN_STATUS, isLoggedIn)
        }
    }

    /**
     * Default false. The localFaceTest and isLocalFaceTest properties both route here.
     */
    fun isLocalFaceTest(): Boolean =
        preferences.getBoolean(KEY_LOCAL_FACE_TEST, false)

    fun setCommentVisibility(commentVisibility: Boolean) {
        preferences.edit {
            putBoolean(KEY_COMMENT_VISIBILITY, commentVisibility)
        }
    }

    /**
     * A null argument removes KEY_USER_NAME, and getUserName then returns
     * TextFormatter.emptyText().
     */
    fun setUserName(userName: String?) {
        preferences.edit {
            putString(KEY_USER_NAME, userName)
        }
    }

    fun isFaceReRegister(): Boolean =
        preferences.getBoolean(KEY_FACE_RE_REGISTER, false)

    /**
     * Stored under KEY_CONFIG. getConfig returns "" when this was never called or was called with
     * null.
     */
    fun setConfig(isVariance: String?) {
        preferences.edit {
            putString(KEY_CONFIG, isVariance)
        }
    }

    /**
     * Passing null removes the key, so getPdfUrl falls back to DEFAULT_PDF_URL.
     */
    fun setPdfUrl(webUrl: String?) {
        preferences.edit {
            putString(KEY_PDF_URL, webUrl)
        }
    }

    fun isLateAbsentConfigure(): Boolean =
        preferences.getBoolean(KEY_LATE_ABSENT_CONFIGURE, false)

    /**
     * getSessionType reads KEY_USER_SESSION_TYPE with an empty-string default. A null argument
     * here produces that default on the next read.
     */
    fun setSessionType(sessionMode: String?) {
        preferences.edit {
            putString(KEY_USER_SESSION_TYPE, sessionMode)
        }
    }

    fun isLateConfigure(): Boolean =
        preferences.getBoolean(KEY_LATE_CONFIGURE, false)

    /**
     * The value is stored under KEY_DISCIPLINARY_REMARK_VISIBILITY and read by
     * isDisciplinaryRemarkVisibility with default false.
     */
    fun setDisciplinaryRemarkVisibility(studentVisibility: Boolean) {
        preferences.edit {
            putBoolean(KEY_DISCIPLINARY_REMARK_VISIBILITY, studentVisibility)
        }
    }

    /**
     * Default false. setLmsLeave writes the same key despite its parameter name.
     */
    fun isLmsLeave(): Boolean =
        preferences.getBoolean(KEY_LMS_LEAVE, false)

    /**
     * The stored text is the result of TextFormatter.normalizeLocation(uri), not the raw argument.
     * getFolderUriLocation therefore returns the normalized form.
     */
    fun setFolderUriLocation(uri: String?) {
        preferences.edit {
            putString(KEY_FOLDER_URI_LOCATION, TextFormatter.normalizeLocation(uri))
        }
    }

    fun isLiveNess(): Boolean =
        preferences.getBoolean(KEY_LIVE_NESS, false)

    /**
     * Writes KEY_FACE_ANOMALY, which is separate from KEY_IS_ANOMALY used by setAnomaly.
     */
    fun setFaceAnomaly(isFaceAnomaly: Boolean) {
        preferences.edit {
            putBoolean(KEY_FACE_ANOMALY, isFaceAnomaly)
        }
    }

    /**
     * Reads KEY_IS_LOGIN, which setLogin and the login and isLogin properties write. The default
     * is false.
     */
    fun isLogin(): Boolean =
        preferences.getBoolean(KEY_IS_LOGIN, false)

    /**
     * Passing null removes the key, so getFaceAuthUrl returns DEFAULT_FACE_AUTH_URL again.
     */
    fun setFaceAuthUrl(authUrl: String?) {
        preferences.edit {
            putString(KEY_FACE_AUTH_URL, authUrl)
        }
    }

    /**
     * Reads KEY_IS_LOGOUT, which is independent of KEY_IS_LOGIN. The default is false.
     */
    fun isLogout(): Boolean =
        preferences.getBoolean(KEY_IS_LOGOUT, false)

    /**
     * Non-null only. When the key is unset, getFaceVerifyType returns
     * ConnectivityState.ONLINE.value.
     */
    fun setFaceVerifyType(faceVerifyType: String) {
        preferences.edit {
            putString(KEY_FACE_VERIFY_TYPE, faceVerifyType)
        }
    }

    /**
     * The isNativeFacial property only reads this key. Writes must go through setNativeFacial.
     */
    fun isNativeFacial(): Boolean =
        preferences.getBoolean(KEY_NATIVE_FACIAL, false)

    /**
     * This is the only writer of KEY_NATIVE_FACIAL, because the matching property is read-only.
     */
    fun setNativeFacial(isNativeFacial: Boolean) {
        preferences.edit { putBoolean(KEY_NATIVE_FACIAL, isNativeFacial) }
    }

    /**
     * A null argument removes KEY_HELP_URL, and getHelpUrl then returns "".
     */
    fun setHelpUrl(isVariance: String?) {
        preferences.edit {
            putString(KEY_HELP_URL, isVariance)
        }
    }

    /**
     * One of the few flags that defaults to true. It reads as on until setNoFacial(false) is
     * called, and again after clearPreferences.
     */
    fun isNoFacial(): Boolean =
        preferences.getBoolean(KEY_NO_FACIAL, true)

    /**
     * The value is read by getApplicationInstituteCode with default "". A null argument clears it.
     */
    fun setApplicationInstituteCode(data: String?) {
        preferences.edit { putString(KEY_APPLICATION_INSTITUTE_CODE, data) }
    }

    fun isOutsideCampus(): Boolean =
        preferences.getBoolean(KEY_OUTSIDE_CAMPUS, false)

    /**
     * The value is read by getApplicationInstitute with default "". A null argument clears it.
     */
    fun setApplicationInstitute(data: String?) {
        preferences.edit { putString(KEY_APPLICATION_INSTITUTE, data) }
    }

    fun isLoginWarning(): Boolean =
        preferences.getBoolean(KEY_LOGIN_WARNING, false)

    /**
     * Shares its key string with KEY_INSTITUTION_CALENDAR. This is the write path behind
     * getInstitutionCalendar and the read-only institutionCalendar property.
     */
    fun setStaffInstitutionCalendar(staffId: String?) {
        preferences.edit {
            putString(KEY_STAFF_INSTITUTION_CALENDAR, staffId)
        }
    }

    /**
     * Default false. setAnomalyRestrict and the anomalyRestrict property write the same key.
     */
    fun isAnomalyRestrict(): Boolean =
        preferences.getBoolean(KEY_IS_ANOMALY_RESTRICT, false)

    /**
     * Writes KEY_IS_ANOMALY, which isAnomaly and the isAnomaly property read.
     */
    fun setAnomaly(isType: Boolean) {
        preferences.edit {
            putBoolean(KEY_IS_ANOMALY, isType)
        }
    }

    fun isLabelChange(): Boolean =
        preferences.getBoolean(KEY_LABEL_CHANGE, false)

    fun setCourseRestriction(isCourseRestriction: Boolean) {
        preferences.edit {
            putBoolean(KEY_IS_COURSE_RESTRICTION, isCourseRestriction)
        }
    }

    /**
     * Converts the stored code back into a Language. When nothing was saved, the lookup receives
     * Language.UNDEFINED.code.
     */
    fun getLanguage(): Language {
        // The default is the UNDEFINED entry's own code, so an unset key goes through the same
        // lookup as a saved one.
        val code = preferences.getString(KEY_LANGUAGE, Language.UNDEFINED.code)
        // getString returns String?, and orEmpty turns a null into "" so findByCode always
        // receives a non-null String.
        return Language.LOOKUP.findByCode(code.orEmpty())
    }

    /**
     * Writes KEY_DISCUSS_FORUM, the key that isPriraLor reads.
     */
    fun setPriraLor(isPriraLor: Boolean) {
        preferences.edit {
            putBoolean(KEY_DISCUSS_FORUM, isPriraLor)
        }
    }

    /**
     * Returns "" when unset. setLmsVersion only accepts non-null, so through this class the key
     * holds either a string or nothing.
     */
    fun getLmsVersion(): String? {
        return preferences.getString(KEY_LMS_VERSION, "")
    }

    /**
     * Writes KEY_FACE_RE_REGISTER, read by isFaceRegister with default false.
     */
    fun setFaceReRegister(isFaceRegisterEnabled: Boolean) {
        preferences.edit {
            putBoolean(KEY_FACE_RE_REGISTER, isFaceRegisterEnabled)
        }
    }

    fun isMobileAssignment(): Boolean =
        preferences.getBoolean(KEY_MOBILE_ASSIGNMENT, false)

    /**
     * Writes KEY_LATE_ABSENT_CONFIGURE, which is separate from KEY_LATE_CONFIGURE.
     */
    fun setLateAbsentConfigure(isLateAbsentConfigure: Boolean) {
        preferences.edit {
            putBoolean(KEY_LATE_ABSENT_CONFIGURE, isLateAbsentConfigure)
        }
    }

    /**
     * Returns "" when setMultiCalendar was never called.
     */
    fun getMultiCalendar(): String? {
        return preferences.getString(KEY_MULTI_CALENDAR, "")
    }

    fun setLateConfigure(isLateConfigure: Boolean) {
        preferences.edit {
            putBoolean(KEY_LATE_CONFIGURE, isLateConfigure)
        }
    }

    /**
     * Defaults to true, like isChatFeature, but it uses its own key KEY_NATIVE_CHAT_FEATURE.
     */
    fun isNativeChatFeature(): Boolean =
        preferences.getBoolean(KEY_NATIVE_CHAT_FEATURE, true)

    /**
     * Writes KEY_LMS_LEAVE, which isLmsLeave reads.
     */
    fun setLmsLeave(isFaceRegisterEnabled: Boolean) {
        preferences.edit {
            putBoolean(KEY_LMS_LEAVE, isFaceRegisterEnabled)
        }
    }

    /**
     * Returns 0 when unset. setNotificationCount also stores 0 for a null count, so 0 covers both
     * cases.
     */
    fun getNotificationCount(): Int {
        return preferences.getInt(KEY_NOTIFICATION_COUNT, 0)
    }

    /**
     * Writes KEY_IS_LOGIN, which isLogin reads. setUserLoggedIn writes a different key.
     */
    fun setLogin(isType: Boolean) {
        preferences.edit {
            putBoolean(KEY_IS_LOGIN, isType)
        }
    }

    /**
     * The value comes from setProgram. Its default is TextFormatter.emptyText().
     */
    fun getProgram(): String? {
        return preferences.getString(KEY_PROGRAM, TextFormatter.emptyText())
    }

    /**
     * Writes KEY_IS_LOGOUT independently of KEY_IS_LOGIN. Setting one does not reset the other.
     */
    fun setLogout(isType: Boolean) {
        preferences.edit {
            putBoolean(KEY_IS_LOGOUT, isType)
        }
    }

    /**
     * Stores only the Language's code string, so getLanguage rebuilds the value through
     * Language.LOOKUP rather than keeping the object.
     */
    fun setLanguage(language: Language) {
        saveLanguage(language.code)
    }

    /**
     * Reads the same key as getRefreshTokenExpiry. Both getters always return the same value.
     */
    fun getRefreshTokenExpiryTime(): String? {
        return preferences.getString(KEY_STUDENT_REFRESH_TOKEN_EXPIRY_TIME, TextFormatter.emptyText())
    }

    /**
     * Writes KEY_OUTSIDE_CAMPUS, which isOutsideCampus reads with default false.
     */
    fun setOutsideCampus(isPriraLor: Boolean) {
        preferences.edit {
            putBoolean(KEY_OUTSIDE_CAMPUS, isPriraLor)
        }
    }

    /**
     * Removes every key in "AppData", including language, URLs and BLE distances. Afterwards each
     * getter returns its default. For example, getBaseUrl gives DEFAULT_BASE_URL,
     * getStaffBleDistance gives 20 and isNoFacial gives true.
     */
    fun clearPreferences() {
        preferences.edit {
            clear()
        }
    }

    /**
     * Default false. The value is written by setSaveRemember and the isSaveRemember property.
     */
    fun isSaveRemember(): Boolean =
        preferences.getBoolean(KEY_SAVE_REMEMBER, false)

    /**
     * Writes KEY_LOGIN_WARNING, which isLoginWarning and the loginWarning property read.
     */
    fun setLoginWarning(isChatEnabled: Boolean) {
        preferences.edit {
            putBoolean(KEY_LOGIN_WARNING, isChatEnabled)
        }
    }

    /**
     * Reads KEY_STUDENT_REFRESH_TOKEN_EXPIRY_TIME, the same entry as getRefreshTokenExpiryTime.
     */
    fun getRefreshTokenExpiry(): String? {
        return preferences.getString(KEY_STUDENT_REFRESH_TOKEN_EXPIRY_TIME, TextFormatter.emptyText())
    }

    /**
     * Returns "" when the session type was never set or was set to null.
     */
    fun getSessionType(): String? {
        return preferences.getString(KEY_USER_SESSION_TYPE, "")
    }

    /**
     * Writes KEY_IS_ANOMALY_RESTRICT, which isAnomalyRestrict reads.
     */
    fun setAnomalyRestrict(isType: Boolean) {
        preferences.edit {
            putBoolean(KEY_IS_ANOMALY_RESTRICT, isType)
        }
    }

    /**
     * Defaults to true, so the activity feature reads as enabled on a fresh install and after
     * clearPreferences.
     */
    fun isActivityFeature(): Boolean =
        preferences.getBoolean(KEY_ACTIVITY_FEATURE, true)

    /**
     * Returns DEFAULT_SOCKET_URL until setSocketUrl stores a non-null value. Storing null restores
     * the default.
     */
    fun getSocketUrl(): String? {
        return preferences.getString(KEY_SOCKET_URL, DEFAULT_SOCKET_URL)
    }

    /**
     * Writes KEY_LABEL_CHANGE. isLabelChange and the labelChange and isLabelChange properties read
     * it.
     */
    fun setLabelChange(isLabelChange: Boolean) {
        preferences.edit {
            putBoolean(KEY_LABEL_CHANGE, isLabelChange)
        }
    }

    /**
     * Returns "" until setApplicationId stores a value.
     */
    fun getApplicationId(): String? {
        return preferences.getString(KEY_APPLICATION_ID, "")
    }

    /**
     * Returns 20 when unset. setStaffBleDistance stores any Int without a range check.
     */
    fun getStaffBleDistance(): Int {
        return preferences.getInt(KEY_STAFF_BLE_DISTANCE, 20)
    }

    /**
     * Writes KEY_LIVE_NESS, which isLiveNess and the liveNess property read.
     */
    fun setLiveNess(isLiveNess: Boolean) {
        preferences.edit {
            putBoolean(KEY_LIVE_NESS, isLiveNess)
        }
    }

    /**
     * Reads KEY_ARABIC_LOCAL, a separate flag from the stored Language. The two are not kept in
     * step by this class.
     */
    fun isArabicLocal(): Boolean =
        preferences.getBoolean(KEY_ARABIC_LOCAL, false)

    /**
     * Returns TextFormatter.emptyText() until setStreamChatToken stores a value.
     */
    fun getStreamChatToken(): String? {
        return preferences.getString(KEY_STREAM_CHAT_TOKEN, TextFormatter.emptyText())
    }

    /**
     * Non-null only. The lmsVersion property unwraps its nullable value before calling this.
     */
    fun setLmsVersion(key: String) {
        preferences.edit { putString(KEY_LMS_VERSION, key) }
    }

    /**
     * Returns DEFAULT_BASE_URL until setBaseUrl stores a value. setBaseUrl(null) removes the key
     * and brings the default back.
     */
    fun getBaseUrl(): String? {
        return preferences.getString(KEY_BASE_URL, DEFAULT_BASE_URL)
    }

    /**
     * Returns 5 when unset, a different default from the staff distance of 20. No range is
     * enforced on write.
     */
    fun getStudentBleDistance(): Int {
        return preferences.getInt(KEY_STUDENT_BLE_DISTANCE, 5)
    }

    /**
     * Writes KEY_LOCAL_FACE_TEST, which isLocalFaceTest reads.
     */
    fun setLocalFaceTest(isLocalFaceTest: Boolean) {
        preferences.edit {
            putBoolean(KEY_LOCAL_FACE_TEST, isLocalFaceTest)
        }
    }

    /**
     * Default false. setStudentCaptcha writes it through a Boolean parameter despite that
     * parameter's name.
     */
    fun isStudentCaptcha(): Boolean =
        preferences.getBoolean(KEY_STUDENT_CAPTCHA, false)

    fun setMobileAssignment(isMobileAssignment: Boolean) {
        preferences.edit {
            putBoolean(KEY_MOBILE_ASSIGNMENT, isMobileAssignment)
        }
    }

    /**
     * Falls back to DEFAULT_BLINK_URL whenever KEY_BLINK_URL is absent.
     */
    fun getBlinkUrl(): String? {
        return preferences.getString(KEY_BLINK_URL, DEFAULT_BLINK_URL)
    }

    /**
     * Returns "" when unset. setStudentDescriptors only accepts non-null strings.
     */
    fun getStudentDescriptors(): String? {
        return preferences.getString(KEY_STUDENT_DESCRIPTORS, "")
    }

    /**
     * Non-null only. The multiCalendar property unwraps its nullable value before calling this.
     */
    fun setMultiCalendar(key: String) {
        preferences.edit { putString(KEY_MULTI_CALENDAR, key) }
    }

    /**
     * Unlike most string getters here, the default is null rather than an empty string.
     * getVallaLor behaves the same way.
     */
    fun getBuzzEventTitle(): String? {
        // Because the default is null, the result is null both when the key was never set and
        // after setBuzzEventTitle(null) removed it.
        return preferences.getString(KEY_BUZZ_EVENT_TITLE, null)
    }

    /**
     * Default false. setStudentFacialOff and both studentFacialOff properties write this key.
     */
    fun isStudentFacialOff(): Boolean =
        preferences.getBoolean(KEY_STUDENT_FACIAL_OFF, false)

    /**
     * Writes KEY_NATIVE_CHAT_FEATURE. The read side defaults to true, so only false changes the
     * effective value.
     */
    fun setNativeChatFeature(isChatEnabled: Boolean) {
        preferences.edit {
            putBoolean(KEY_NATIVE_CHAT_FEATURE, isChatEnabled)
        }
    }

    /**
     * Reads KEY_BUZZ_START with default false.
     */
    fun isBuzzStart(): Boolean =
        preferences.getBoolean(KEY_BUZZ_START, false)

    /**
     * setStudentId writes the key read here. Its default is TextFormatter.emptyText().
     */
    fun getStudentId(): String? {
        return preferences.getString(KEY_STUDENT_ID, TextFormatter.emptyText())
    }

    /**
     * isNoFacial defaults to true, so this call matters mainly when disabling, and
     * clearPreferences turns the flag back on.
     */
    fun setNoFacial(isNoFacial: Boolean) {
        preferences.edit {
            putBoolean(KEY_NO_FACIAL, isNoFacial)
        }
    }

    /**
     * Defaults to true, unlike most flags here. Chat reads as enabled until setChatFeature(false)
     * is called.
     */
    fun isChatFeature(): Boolean =
        preferences.getBoolean(KEY_CHAT_FEATURE, true)

    /**
     * The default is null, like getBuzzEventTitle. The key is KEY_SURPRISE_QUIZ.
     */
    fun getVallaLor(): String? {
        return preferences.getString(KEY_SURPRISE_QUIZ, null)
    }

    /**
     * A null count is stored as 0. For example, setNotificationCount(null) followed by
     * getNotificationCount() returns 0.
     */
    fun setNotificationCount(count: Int?) {
        preferences.edit { putInt(KEY_NOTIFICATION_COUNT, count ?: 0) }
    }

    /**
     * Returns DEFAULT_CHAT_KEY until setChatKey stores a value. A null passed to setChatKey
     * restores that default.
     */
    fun getChatKey(): String? {
        return preferences.getString(KEY_CHAT_KEY, DEFAULT_CHAT_KEY)
    }

    /**
     * This single key is exposed under three property names: saveTermsCondition,
     * isSaveTermsCondition and this getter.
     */
    fun getSaveTermsCondition(): Boolean {
        return preferences.getBoolean(KEY_SAVE_TERMS_CONDITION, false)
    }

    /**
     * Stores the argument under KEY_PROGRAM, which getProgram reads.
     */
    fun setProgram(emailId: String?) {
        preferences.edit { putString(KEY_PROGRAM, emailId) }
    }

    fun isCommentVisibility(): Boolean =
        preferences.getBoolean(KEY_COMMENT_VISIBILITY, false)

    /**
     * Returns "" when unset. setTimeStamp requires a non-null string.
     */
    fun getTimeStamp(): String? {
        return preferences.getString(KEY_TIME_STAMP, "")
    }

    /**
     * Writes the same key as setRefreshTokenExpiry, so the last call of either one wins.
     */
    fun setRefreshTokenExpiryTime(time: String?) {
        preferences.edit {
            putString(KEY_STUDENT_REFRESH_TOKEN_EXPIRY_TIME, time)
        }
    }

    /**
     * Returns "" when unset or after setConfig(null).
     */
    fun getConfig(): String? {
        return preferences.getString(KEY_CONFIG, "")
    }

    /**
     * setUserId writes the key read here. The default is TextFormatter.emptyText().
     */
    fun getUserId(): String? {
        return preferences.getString(KEY_USER_ID, TextFormatter.emptyText())
    }

    /**
     * Writes KEY_SAVE_REMEMBER, which is separate from the terms-condition key.
     */
    fun setSaveRemember(isRememberMe: Boolean) {
        preferences.edit {
            putBoolean(KEY_SAVE_REMEMBER, isRememberMe)
        }
    }

    fun isDisciplinaryRemarkVisibility(): Boolean =
        preferences.getBoolean(KEY_DISCIPLINARY_REMARK_VISIBILITY, false)

    /**
     * setUserName writes the key read here. The default is TextFormatter.emptyText().
     */
    fun getUserName(): String? {
        return preferences.getString(KEY_USER_NAME, TextFormatter.emptyText())
    }

    fun setServiceAuthKey(serviceAuthKey: String) {
        preferences.edit {
            putString(KEY_SERVICE_AUTH, serviceAuthKey)
        }
    }

    /**
     * Returns the normalized text that setFolderUriLocation stored, or "" when nothing was stored.
     */
    fun getFolderUriLocation(): String? {
        return preferences.getString(KEY_FOLDER_URI_LOCATION, "")
    }

    /**
     * Falls back to DEFAULT_PDF_URL whenever KEY_PDF_URL is absent.
     */
    fun getPdfUrl(): String? {
        return preferences.getString(KEY_PDF_URL, DEFAULT_PDF_URL)
    }

    /**
     * A null argument removes the key, after which getSocketUrl returns DEFAULT_SOCKET_URL.
     */
    fun setSocketUrl(socketUrl: String?) {
        preferences.edit { putString(KEY_SOCKET_URL, socketUrl) }
    }

    /**
     * Reads KEY_FACE_ANOMALY, not KEY_IS_ANOMALY.
     */
    fun isFaceAnomaly(): Boolean =
        preferences.getBoolean(KEY_FACE_ANOMALY, false)

    /**
     * Reads KEY_USER_LOGIN_STATUS, which setUserLoggedIn and the userLoggedIn properties write.
     */
    fun isUserLoggedIn(): Boolean =
        preferences.getBoolean(KEY_USER_LOGIN_STATUS, false)

    /**
     * Stores the raw Int under KEY_STAFF_BLE_DISTANCE. getStaffBleDistance returns 20 only while
     * the key is absent.
     */
    fun setStaffBleDistance(distance: Int) {
        preferences.edit { putInt(KEY_STAFF_BLE_DISTANCE, distance) }
    }

    /**
     * Returns DeviceType.MOBILE.value until setFaceAuth stores another string.
     */
    fun getFaceAuth(): String? {
        return preferences.getString(KEY_FACE_AUTH, DeviceType.MOBILE.value)
    }

    /**
     * Writes the same key as setRefreshTokenExpiryTime.
     */
    fun setRefreshTokenExpiry(time: String?) {
        preferences.edit {
            putString(KEY_STUDENT_REFRESH_TOKEN_EXPIRY_TIME, time)
        }
    }

    /**
     * A null argument removes the token, and getStreamChatToken then returns
     * TextFormatter.emptyText().
     */
    fun setStreamChatToken(apiKey: String?) {
        preferences.edit { putString(KEY_STREAM_CHAT_TOKEN, apiKey) }
    }

    /**
     * Returns DEFAULT_FACE_AUTH_URL until setFaceAuthUrl stores a non-null value.
     */
    fun getFaceAuthUrl(): String? {
        return preferences.getString(KEY_FACE_AUTH_URL, DEFAULT_FACE_AUTH_URL)
    }

    /**
     * Writes KEY_ACTIVITY_FEATURE, which defaults to true on read.
     */
    fun setActivityFeature(isActivityEnabled: Boolean) {
        preferences.edit { putBoolean(KEY_ACTIVITY_FEATURE, isActivityEnabled) }
    }

    /**
     * Stores the raw Int under KEY_STUDENT_BLE_DISTANCE. The read side defaults to 5.
     */
    fun setStudentBleDistance(distance: Int) {
        preferences.edit { putInt(KEY_STUDENT_BLE_DISTANCE, distance) }
    }

    /**
     * Returns ConnectivityState.ONLINE.value until setFaceVerifyType stores another string.
     */
    fun getFaceVerifyType(): String? {
        return preferences.getString(KEY_FACE_VERIFY_TYPE, ConnectivityState.ONLINE.value)
    }

    /**
     * Writes KEY_IS_ANNOUNCEMENT, which isAnnouncement reads.
     */
    fun setAnnouncement(isType: Boolean) {
        preferences.edit {
            putBoolean(KEY_IS_ANNOUNCEMENT, isType)
        }
    }

    /**
     * Writes KEY_STUDENT_CAPTCHA, which isStudentCaptcha reads with default false.
     */
    fun setStudentCaptcha(apiKey: Boolean) {
        preferences.edit { putBoolean(KEY_STUDENT_CAPTCHA, apiKey) }
    }

    /**
     * setStudentGender writes the key read here. The default is TextFormatter.emptyText().
     */
    fun getStudentGender(): String? {
        return preferences.getString(KEY_STUDENT_GENDER, TextFormatter.emptyText())
    }
    /**
     * Writes KEY_IS_ANNOUNCEMENT_V2, which is independent of the first announcement flag.
     */
    fun setAnnouncementV2(isType: Boolean) {
        preferences.edit {
            putBoolean(KEY_IS_ANNOUNCEMENT_V2, isType)
        }
    }

    /**
     * Non-null only. The studentDescriptors property unwraps its nullable value before calling
     * this.
     */
    fun setStudentDescriptors(studentDescriptors: String) {
        preferences.edit { putString(KEY_STUDENT_DESCRIPTORS, studentDescriptors) }
    }

    /**
     * Returns "" when setHelpUrl was never called or was called with null.
     */
    fun getHelpUrl(): String? {
        return preferences.getString(KEY_HELP_URL, "")
    }

    /**
     * Stores the argument under KEY_APPLICATION_ID, which getApplicationId reads.
     */
    fun setApplicationId(name: String?) {
        preferences.edit { putString(KEY_APPLICATION_ID, name) }
    }

    /**
     * Non-null only. The faceAuth property unwraps its nullable value before calling this.
     */
    fun setFaceAuth(faceAuthType: String) {
        preferences.edit { putString(KEY_FACE_AUTH, faceAuthType) }
    }

    /**
     * Returns "" when the institute code was never stored.
     */
    fun getApplicationInstituteCode(): String? {
        return preferences.getString(KEY_APPLICATION_INSTITUTE_CODE, "")
    }

    /**
     * Writes KEY_ARABIC_LOCAL without touching the stored Language.
     */
    fun setArabicLocal(isArabicEnabled: Boolean) {
        preferences.edit { putBoolean(KEY_ARABIC_LOCAL, isArabicEnabled) }
    }

    /**
     * Writes KEY_STUDENT_FACIAL_OFF, which isStudentFacialOff reads.
     */
    fun setStudentFacialOff(isStudentFacialEnabled: Boolean) {
        preferences.edit { putBoolean(KEY_STUDENT_FACIAL_OFF, isStudentFacialEnabled) }
    }

    /**
     * Returns "" when the institute was never stored.
     */
    fun getApplicationInstitute(): String? {
        return preferences.getString(KEY_APPLICATION_INSTITUTE, "")
    }

    /**
     * A null argument removes the key, so getBaseUrl returns DEFAULT_BASE_URL again.
     */
    fun setBaseUrl(baseUrl: String?) {
        preferences.edit { putString(KEY_BASE_URL, baseUrl) }
    }

    /**
     * A null argument removes KEY_STUDENT_GENDER, and getStudentGender then returns
     * TextFormatter.emptyText().
     */
    fun setStudentGender(gender: String?) {
        preferences.edit {
            putString(KEY_STUDENT_GENDER, gender)
        }
    }

    // The getters and setters above under the property names that callers use.
    var activityFeature: Boolean
        @JvmName("activityFeatureValue") get() = isActivityFeature()
        @JvmName("activityFeatureUpdate") set(value) = setActivityFeature(value)
    var announcement: Boolean
        @JvmName("announcementValue") get() = isAnnouncement()
        @JvmName("announcementUpdate") set(value) = setAnnouncement(value)
    var announcementV2: Boolean
        @JvmName("announcementV2Value") get() = isAnnouncementV2()
        @JvmName("announcementV2Update") set(value) = setAnnouncementV2(value)
    var anomalyRestrict: Boolean
        @JvmName("anomalyRestrictValue") get() = isAnomalyRestrict()
        @JvmName("anomalyRestrictUpdate") set(value) = setAnomalyRestrict(value)
    /**
     * String properties pass null straight to a setter that accepts it. That removes the key, so
     * the next read returns the getter's default.
     */
    var applicationInstitute: String?
        @JvmName("applicationInstituteValue") get() = getApplicationInstitute()
        @JvmName("applicationInstituteUpdate") set(value) = setApplicationInstitute(value)
    var applicationInstituteCode: String?
        @JvmName("applicationInstituteCodeValue") get() = getApplicationInstituteCode()
        @JvmName("applicationInstituteCodeUpdate") set(value) = setApplicationInstituteCode(value)
    var baseUrl: String?
        @JvmName("baseUrlValue") get() = getBaseUrl()
        @JvmName("baseUrlUpdate") set(value) = setBaseUrl(value)
    var bleRange: Boolean
        @JvmName("bleRangeValue") get() = isBleRange()
        @JvmName("bleRangeUpdate") set(value) = setBleRange(value)
    var blinkUrl: String?
        @JvmName("blinkUrlValue") get() = getBlinkUrl()
        @JvmName("blinkUrlUpdate") set(value) = setBlinkUrl(value)
    var buzzEventTitle: String?
        @JvmName("buzzEventTitleValue") get() = getBuzzEventTitle()
        @JvmName("buzzEventTitleUpdate") set(value) = setBuzzEventTitle(value)
    var buzzStart: Boolean
        @JvmName("buzzStartValue") get() = isBuzzStart()
        @JvmName("buzzStartUpdate") set(value) = setBuzzStart(value)
    var chatFeature: Boolean
        @JvmName("chatFeatureValue") get() = isChatFeature()
        @JvmName("chatFeatureUpdate") set(value) = setChatFeature(value)
    var chatKey: String?
        @JvmName("chatKeyValue") get() = getChatKey()
        @JvmName("chatKeyUpdate") set(value) = setChatKey(value)
    var commentVisibility: Boolean
        @JvmName("commentVisibilityValue") get() = isCommentVisibility()
        @JvmName("commentVisibilityUpdate") set(value) = setCommentVisibility(value)
    var config: String?
        @JvmName("configValue") get() = getConfig()
        @JvmName("configUpdate") set(value) = setConfig(value)
    var courseRestriction: Boolean
        @JvmName("courseRestrictionValue") get() = isCourseRestriction()
        @JvmName("courseRestrictionUpdate") set(value) = setCourseRestriction(value)
    var disciplinaryRemarkVisibility: Boolean
        @JvmName("disciplinaryRemarkVisibilityValue") get() = isDisciplinaryRemarkVisibility()
        @JvmName("disciplinaryRemarkVisibilityUpdate") set(value) = setDisciplinaryRemarkVisibility(value)
    var faceAnomaly: Boolean
        @JvmName("faceAnomalyValue") get() = isFaceAnomaly()
        @JvmName("faceAnomalyUpdate") set(value) = setFaceAnomaly(value)
    var faceAuth: String?
        @JvmName("faceAuthValue") get() = getFaceAuth()
        /**
         * setFaceAuth takes a non-null String, so assigning null to this property throws
         * NullPointerException at the !! before anything is written.
         */
        @JvmName("faceAuthUpdate") set(value) = setFaceAuth(value!!)
    var faceAuthUrl: String?
        @JvmName("faceAuthUrlValue") get() = getFaceAuthUrl()
        @JvmName("faceAuthUrlUpdate") set(value) = setFaceAuthUrl(value)
    var faceReRegister: Boolean
        @JvmName("faceReRegisterValue") get() = isFaceReRegister()
        @JvmName("faceReRegisterUpdate") set(value) = setFaceReRegister(value)
    var faceVerifyType: String?
        @JvmName("faceVerifyTypeValue") get() = getFaceVerifyType()
        /**
         * Assigning null throws NullPointerException at the !!, because setFaceVerifyType only
         * accepts non-null.
         */
        @JvmName("faceVerifyTypeUpdate") set(value) = setFaceVerifyType(value!!)
    var helpUrl: String?
        @JvmName("helpUrlValue") get() = getHelpUrl()
        @JvmName("helpUrlUpdate") set(value) = setHelpUrl(value)
    /**
     * Read-only. Writes reach this value only through setStaffInstitutionCalendar, which uses the
     * same key string.
     */
    val institutionCalendar: String?
        @JvmName("institutionCalendarValue") get() = getInstitutionCalendar()
    /**
     * Same key as the activityFeature property. Both names read and write KEY_ACTIVITY_FEATURE.
     */
    var isActivityFeature: Boolean
        @JvmName("isActivityFeatureValue") get() = isActivityFeature()
        @JvmName("isActivityFeatureUpdate") set(value) = setActivityFeature(value)
    var isAnnouncement: Boolean
        @JvmName("isAnnouncementValue") get() = isAnnouncement()
        @JvmName("isAnnouncementUpdate") set(value) = setAnnouncement(value)
    var isAnnouncementV2: Boolean
        @JvmName("isAnnouncementV2Value") get() = isAnnouncementV2()
        @JvmName("isAnnouncementV2Update") set(value) = setAnnouncementV2(value)
    var isAnomaly: Boolean
        @JvmName("isAnomalyValue") get() = isAnomaly()
        @JvmName("isAnomalyUpdate") set(value) = setAnomaly(value)
    var isArabicLocal: Boolean
        @JvmName("isArabicLocalValue") get() = isArabicLocal()
        @JvmName("isArabicLocalUpdate") set(value) = setArabicLocal(value)
    var isBleRange: Boolean
        @JvmName("isBleRangeValue") get() = isBleRange()
        @JvmName("isBleRangeUpdate") set(value) = setBleRange(value)
    var isChatFeature: Boolean
        @JvmName("isChatFeatureValue") get() = isChatFeature()
        @JvmName("isChatFeatureUpdate") set(value) = setChatFeature(value)
    var isCommentVisibility: Boolean
        @JvmName("isCommentVisibilityValue") get() = isCommentVisibility()
        @JvmName("isCommentVisibilityUpdate") set(value) = setCommentVisibility(value)
    var isCourseRestriction: Boolean
        @JvmName("isCourseRestrictionValue") get() = isCourseRestriction()
        @JvmName("isCourseRestrictionUpdate") set(value) = setCourseRestriction(value)
    var isDisciplinaryRemarkVisibility: Boolean
        @JvmName("isDisciplinaryRemarkVisibilityValue") get() = isDisciplinaryRemarkVisibility()
        @JvmName("isDisciplinaryRemarkVisibilityUpdate") set(value) = setDisciplinaryRemarkVisibility(value)
    var isFaceAnomaly: Boolean
        @JvmName("isFaceAnomalyValue") get() = isFaceAnomaly()
        @JvmName("isFaceAnomalyUpdate") set(value) = setFaceAnomaly(value)
    var isLabelChange: Boolean
        @JvmName("isLabelChangeValue") get() = isLabelChange()
        @JvmName("isLabelChangeUpdate") set(value) = setLabelChange(value)
    var isLateAbsentConfigure: Boolean
        @JvmName("isLateAbsentConfigureValue") get() = isLateAbsentConfigure()
        @JvmName("isLateAbsentConfigureUpdate") set(value) = setLateAbsentConfigure(value)
    var isLateConfigure: Boolean
        @JvmName("isLateConfigureValue") get() = isLateConfigure()
        @JvmName("isLateConfigureUpdate") set(value) = setLateConfigure(value)
    var isLocalFaceTest: Boolean
        @JvmName("isLocalFaceTestValue") get() = isLocalFaceTest()
        @JvmName("isLocalFaceTestUpdate") set(value) = setLocalFaceTest(value)
    var isLogin: Boolean
        @JvmName("isLoginValue") get() = isLogin()
        @JvmName("isLoginUpdate") set(value) = setLogin(value)
    var isLogout: Boolean
        @JvmName("isLogoutValue") get() = isLogout()
        @JvmName("isLogoutUpdate") set(value) = setLogout(value)
    var isMobileAssignment: Boolean
        @JvmName("isMobileAssignmentValue") get() = isMobileAssignment()
        @JvmName("isMobileAssignmentUpdate") set(value) = setMobileAssignment(value)
    var isNativeChatFeature: Boolean
        @JvmName("isNativeChatFeatureValue") get() = isNativeChatFeature()
        @JvmName("isNativeChatFeatureUpdate") set(value) = setNativeChatFeature(value)
    /**
     * A val with no setter. Assigning the native-facial flag requires calling setNativeFacial
     * directly.
     */
    val isNativeFacial: Boolean
        @JvmName("isNativeFacialValue") get() = isNativeFacial()
    var isNoFacial: Boolean
        @JvmName("isNoFacialValue") get() = isNoFacial()
        @JvmName("isNoFacialUpdate") set(value) = setNoFacial(value)
    var isOutsideCampus: Boolean
        @JvmName("isOutsideCampusValue") get() = isOutsideCampus()
        @JvmName("isOutsideCampusUpdate") set(value) = setOutsideCampus(value)
    var isPriraLor: Boolean
        @JvmName("isPriraLorValue") get() = isPriraLor()
        @JvmName("isPriraLorUpdate") set(value) = setPriraLor(value)
    var isSaveRemember: Boolean
        @JvmName("isSaveRememberValue") get() = isSaveRemember()
        @JvmName("isSaveRememberUpdate") set(value) = setSaveRemember(value)
    var isSaveTermsCondition: Boolean
        /**
         * Forwards to getSaveTermsCondition, because no isSaveTermsCondition method exists.
         */
        @JvmName("isSaveTermsConditionValue") get() = getSaveTermsCondition()
        @JvmName("isSaveTermsConditionUpdate") set(value) = setSaveTermsCondition(value)
    var isStudentCaptcha: Boolean
        @JvmName("isStudentCaptchaValue") get() = isStudentCaptcha()
        @JvmName("isStudentCaptchaUpdate") set(value) = setStudentCaptcha(value)
    var isStudentFacialOff: Boolean
        @JvmName("isStudentFacialOffValue") get() = isStudentFacialOff()
        @JvmName("isStudentFacialOffUpdate") set(value) = setStudentFacialOff(value)
    var isUserLoggedIn: Boolean
        @JvmName("isUserLoggedInValue") get() = isUserLoggedIn()
        @JvmName("isUserLoggedInUpdate") set(value) = setUserLoggedIn(value)
    var labelChange: Boolean
        @JvmName("labelChangeValue") get() = isLabelChange()
        @JvmName("labelChangeUpdate") set(value) = setLabelChange(value)
    /**
     * Assigning stores only language.code. Reading rebuilds a Language through Language.LOOKUP on
     * every access.
     */
    var language: Language
        @JvmName("languageValue") get() = getLanguage()
        @JvmName("languageUpdate") set(value) = setLanguage(value)
    var lateAbsentConfigure: Boolean
        @JvmName("lateAbsentConfigureValue") get() = isLateAbsentConfigure()
        @JvmName("lateAbsentConfigureUpdate") set(value) = setLateAbsentConfigure(value)
    var lateConfigure: Boolean
        @JvmName("lateConfigureValue") get() = isLateConfigure()
        @JvmName("lateConfigureUpdate") set(value) = setLateConfigure(value)
    var liveNess: Boolean
        @JvmName("liveNessValue") get() = isLiveNess()
        @JvmName("liveNessUpdate") set(value) = setLiveNess(value)
    var lmsLeave: Boolean
        @JvmName("lmsLeaveValue") get() = isLmsLeave()
        @JvmName("lmsLeaveUpdate") set(value) = setLmsLeave(value)
    var lmsVersion: String?
        @JvmName("lmsVersionValue") get() = getLmsVersion()
        /**
         * Assigning null throws NullPointerException, because setLmsVersion only accepts non-null.
         */
        @JvmName("lmsVersionUpdate") set(value) = setLmsVersion(value!!)
    var localFaceTest: Boolean
        @JvmName("localFaceTestValue") get() = isLocalFaceTest()
        @JvmName("localFaceTestUpdate") set(value) = setLocalFaceTest(value)
    var login: Boolean
        @JvmName("loginValue") get() = isLogin()
        @JvmName("loginUpdate") set(value) = setLogin(value)
    var loginWarning: Boolean
        @JvmName("loginWarningValue") get() = isLoginWarning()
        @JvmName("loginWarningUpdate") set(value) = setLoginWarning(value)
    var mobileAssignment: Boolean
        @JvmName("mobileAssignmentValue") get() = isMobileAssignment()
        @JvmName("mobileAssignmentUpdate") set(value) = setMobileAssignment(value)
    var multiCalendar: String?
        @JvmName("multiCalendarValue") get() = getMultiCalendar()
        /**
         * Assigning null throws NullPointerException, because setMultiCalendar only accepts
         * non-null.
         */
        @JvmName("multiCalendarUpdate") set(value) = setMultiCalendar(value!!)
    var nativeChatFeature: Boolean
        @JvmName("nativeChatFeatureValue") get() = isNativeChatFeature()
        @JvmName("nativeChatFeatureUpdate") set(value) = setNativeChatFeature(value)
    var noFacial: Boolean
        @JvmName("noFacialValue") get() = isNoFacial()
        @JvmName("noFacialUpdate") set(value) = setNoFacial(value)
    /**
     * "true" when the attendance sheet shows the student's primary (marked) time instead of the
     * session start time; unset reads as null.
     */
    var primaryTimeEnabled: String?
        get() = preferences.getString(KEY_PRIMARY_TIME_ENABLED, null)
        set(value) = preferences.edit { putString(KEY_PRIMARY_TIME_ENABLED, value) }
    /**
     * Same key as isOutsideCampus, so the two properties always agree.
     */
    var outsideCampus: Boolean
        @JvmName("outsideCampusValue") get() = isOutsideCampus()
        @JvmName("outsideCampusUpdate") set(value) = setOutsideCampus(value)
    var pdfUrl: String?
        @JvmName("pdfUrlValue") get() = getPdfUrl()
        @JvmName("pdfUrlUpdate") set(value) = setPdfUrl(value)
    var priraLor: Boolean
        @JvmName("priraLorValue") get() = isPriraLor()
        @JvmName("priraLorUpdate") set(value) = setPriraLor(value)
    var program: String?
        @JvmName("programValue") get() = getProgram()
        @JvmName("programUpdate") set(value) = setProgram(value)
    /**
     * Reads and writes the same key as refreshTokenExpiryTime, so the two properties are
     * interchangeable.
     */
    var refreshTokenExpiry: String?
        @JvmName("refreshTokenExpiryValue") get() = getRefreshTokenExpiry()
        @JvmName("refreshTokenExpiryUpdate") set(value) = setRefreshTokenExpiry(value)
    var refreshTokenExpiryTime: String?
        @JvmName("refreshTokenExpiryTimeValue") get() = getRefreshTokenExpiryTime()
        @JvmName("refreshTokenExpiryTimeUpdate") set(value) = setRefreshTokenExpiryTime(value)
    var saveTermsCondition: Boolean
        @JvmName("saveTermsConditionValue") get() = getSaveTermsCondition()
        @JvmName("saveTermsConditionUpdate") set(value) = setSaveTermsCondition(value)
    var sessionType: String?
        @JvmName("sessionTypeValue") get() = getSessionType()
        @JvmName("sessionTypeUpdate") set(value) = setSessionType(value)
    var socketUrl: String?
        @JvmName("socketUrlValue") get() = getSocketUrl()
        @JvmName("socketUrlUpdate") set(value) = setSocketUrl(value)
    /**
     * Reads return 20 when unset. Any Int can be assigned.
     */
    var staffBleDistance: Int
        @JvmName("staffBleDistanceValue") get() = getStaffBleDistance()
        @JvmName("staffBleDistanceUpdate") set(value) = setStaffBleDistance(value)
    var streamChatToken: String?
        @JvmName("streamChatTokenValue") get() = getStreamChatToken()
        @JvmName("streamChatTokenUpdate") set(value) = setStreamChatToken(value)
    /**
     * Reads return 5 when unset. Any Int can be assigned.
     */
    var studentBleDistance: Int
        @JvmName("studentBleDistanceValue") get() = getStudentBleDistance()
        @JvmName("studentBleDistanceUpdate") set(value) = setStudentBleDistance(value)
    var studentCaptcha: Boolean
        @JvmName("studentCaptchaValue") get() = isStudentCaptcha()
        @JvmName("studentCaptchaUpdate") set(value) = setStudentCaptcha(value)
    var studentDescriptors: String?
        @JvmName("studentDescriptorsValue") get() = getStudentDescriptors()
        /**
         * Assigning null throws NullPointerException, because setStudentDescriptors only accepts
         * non-null.
         */
        @JvmName("studentDescriptorsUpdate") set(value) = setStudentDescriptors(value!!)
    var studentFacialOff: Boolean
        @JvmName("studentFacialOffValue") get() = isStudentFacialOff()
        @JvmName("studentFacialOffUpdate") set(value) = setStudentFacialOff(value)
    var studentGender: String?
        @JvmName("studentGenderValue") get() = getStudentGender()
        @JvmName("studentGenderUpdate") set(value) = setStudentGender(value)
    var studentId: String?
        @JvmName("studentIdValue") get() = getStudentId()
        @JvmName("studentIdUpdate") set(value) = setStudentId(value)
    var timeStamp: String?
        @JvmName("timeStampValue") get() = getTimeStamp()
        /**
         * Assigning null throws NullPointerException, because setTimeStamp only accepts non-null.
         */
        @JvmName("timeStampUpdate") set(value) = setTimeStamp(value!!)
    var userId: String?
        @JvmName("userIdValue") get() = getUserId()
        @JvmName("userIdUpdate") set(value) = setUserId(value)
    var userLoggedIn: Boolean
        @JvmName("userLoggedInValue") get() = isUserLoggedIn()
        @JvmName("userLoggedInUpdate") set(value) = setUserLoggedIn(value)
    var userName: String?
        @JvmName("userNameValue") get() = getUserName()
        @JvmName("userNameUpdate") set(value) = setUserName(value)
    /**
     * Reads return null when unset, because getVallaLor uses a null default.
     */
    var vallaLor: String?
        @JvmName("vallaLorValue") get() = getVallaLor()
        @JvmName("vallaLorUpdate") set(value) = setVallaLor(value)

    /**
     * The key strings are what is persisted on the device. Renaming one leaves existing values
     * under the old string, and reads then return the default. Each key must also keep one value
     * type, since SharedPreferences getters throw ClassCastException when a key holds another
     * type.
     */
    companion object {
        // Defaults returned by the URL getters only while their key is absent, whether the key was
        // never set, set to null, or cleared.
        private const val DEFAULT_BASE_URL = "https://api.example/api/"
        private const val DEFAULT_FACE_AUTH_URL = "https://auth.example/api/"
        private const val DEFAULT_SOCKET_URL = "https://socket.example/"
        // The default that getChatKey returns while KEY_CHAT_KEY is absent.
        private const val DEFAULT_CHAT_KEY = "STREAM_CHAT_API_KEY_PLACEHOLDER"
        private const val DEFAULT_PDF_URL = "https://web.example/"
        private const val DEFAULT_BLINK_URL = "https://web.example/liveness_mobile/mobile.html"
        private const val KEY_BASE_URL = "key.base.url"
        private const val KEY_SOCKET_URL = "key.socket.url"
        private const val KEY_IS_LOGIN = "key.is.login"
        private const val KEY_IS_LOGOUT = "key.is.logout"
        private const val KEY_IS_ANNOUNCEMENT = "key.is.announcement"
        private const val KEY_IS_ANNOUNCEMENT_V2 = "key.is.announcement_v2"
        private const val KEY_IS_BLE_RANGE = "key.is.ble.range"
        private const val KEY_IS_ANOMALY_RESTRICT = "key.is.anomaly_restrict"
        private const val KEY_STUDENT_ID = "key.user.student.id"
        private const val KEY_USER_ID = "key.user.user.id"
        private const val KEY_USER_LOGIN_STATUS = "key.user.user.login-status"
        private const val KEY_USER_NAME = "key.user.user.name"
        private const val KEY_USER_SESSION_TYPE = "key.user.session.type"
        private const val KEY_PROGRAM = "key.program"
        private const val KEY_STAFF_INSTITUTION_CALENDAR = "key.user.staff.institutionCalendar"
        // The same string as KEY_STAFF_INSTITUTION_CALENDAR, so getInstitutionCalendar and
        // setStaffInstitutionCalendar operate on one entry.
        private const val KEY_INSTITUTION_CALENDAR = "key.user.staff.institutionCalendar"
        private const val KEY_LANGUAGE = "key.app.language"
        private const val KEY_IS_ANOMALY = "key.is.anomaly"
        private const val KEY_CHAT_FEATURE = "key.chat.feature"
        private const val KEY_NATIVE_CHAT_FEATURE = "key.native.chat.feature"
        private const val KEY_ARABIC_LOCAL = "key.arabic.local"
        private const val KEY_DISCUSS_FORUM = "key.discuss.forum"
        private const val KEY_CHAT_KEY = "key.chat.key"
        private const val KEY_SURPRISE_QUIZ = "key.surprise.quiz"
        private const val KEY_BUZZ_START = "key.buzz.start"
        private const val KEY_NATIVE_FACIAL = "key.native.facial"
        private const val KEY_SAVE_TERMS_CONDITION = "key.save.terms.condition"
        private const val KEY_LABEL_CHANGE = "key.label.change"
        private const val KEY_SAVE_REMEMBER = "key.save.remember"
        private const val KEY_BUZZ_EVENT_TITLE = "key.buzz.event.title"
        private const val KEY_IS_COURSE_RESTRICTION = "key.is.course.restriction"
        private const val KEY_ACTIVITY_FEATURE = "key.activity.feature"
        private const val KEY_BLINK_URL = "key.blink.url"
        private const val KEY_LOGIN_WARNING = "key.login.warning"
        private const val KEY_OUTSIDE_CAMPUS = "key.outside.campus"
        // Used only by the primaryTimeEnabled property, which has no separate get or set method.
        private const val KEY_PRIMARY_TIME_ENABLED = "key.primary.time.enabled"
        private const val KEY_MOBILE_ASSIGNMENT = "key.mobile.assignment"
        private const val KEY_LMS_VERSION = "key.lms.version"
        private const val KEY_LOCAL_FACE_TEST = "key.local.facetest"
        private const val KEY_FACE_RE_REGISTER = "key.face.re.register"
        // Both the refreshTokenExpiry and refreshTokenExpiryTime accessor pairs use this one key.
        private const val KEY_STUDENT_REFRESH_TOKEN_EXPIRY_TIME = "key.student.refresh.token.expiry.time"
        private const val KEY_LMS_LEAVE = "key.lms.leave"
        private const val KEY_LATE_ABSENT_CONFIGURE = "key.late.absent.configure"
        private const val KEY_STREAM_CHAT_TOKEN = "key.stream.chat.token"
        private const val KEY_SERVICE_AUTH = "service.auth.key"
        private const val KEY_MULTI_CALENDAR = "key.multi.calendar"
        private const val KEY_LATE_CONFIGURE = "key.late.configure"
        private const val KEY_NO_FACIAL = "key.no.facial"
        // Holds an Int rather than a String. Both getNotificationCount and setNotificationCount
        // use getInt and putInt on it.
        private const val KEY_NOTIFICATION_COUNT = "key.notification.count"
        private const val KEY_LIVE_NESS = "key.live.ness"
        private const val KEY_COMMENT_VISIBILITY = "key.comment.visibility"
        private const val KEY_FACE_VERIFY_TYPE = "key.face.verify.type"
        private const val KEY_FACE_AUTH = "key.face.auth"
        private const val KEY_FACE_ANOMALY = "key.face.anomaly"
        private const val KEY_FACE_AUTH_URL = "key.face.auth.url"
        private const val KEY_STUDENT_DESCRIPTORS = "key.student.descriptors"
        private const val KEY_DISCIPLINARY_REMARK_VISIBILITY = "key.disciplinary.remark.visibility"
        // The two BLE distance keys are separate Int entries with different read defaults: 20 for
        // staff and 5 for students.
        private const val KEY_STAFF_BLE_DISTANCE = "key.staff.ble.distance"
        private const val KEY_STUDENT_BLE_DISTANCE = "key.student.ble.distance"
        private const val KEY_STUDENT_FACIAL_OFF = "key.student.facial.off"
        private const val KEY_CONFIG = "key.config"
        private const val KEY_TIME_STAMP = "key.time.stamp"
        private const val KEY_APPLICATION_ID = "key.application.id"
        private const val KEY_FOLDER_URI_LOCATION = "key.folder.uri.location"
        private const val KEY_PDF_URL = "key.pdf.url"
        private const val KEY_APPLICATION_INSTITUTE_CODE = "key.application.institute.code"
        private const val KEY_APPLICATION_INSTITUTE = "key.application.institute"
        private const val KEY_HELP_URL = "key.help.url"
        private const val KEY_STUDENT_CAPTCHA = "key.student.captcha"
        private const val KEY_STUDENT_GENDER = "key.user.student.gender"
    }
}
