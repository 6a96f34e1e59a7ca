/*
 * Holds the state of a face verification screen. handleIntent fills it from the intent's extras:
 * session and schedule items decoded from JSON, a retake value, two flags and an email. It also
 * starts a coroutine that loads the stored face bitmap when native facial verification is on. The
 * getters return defaults until handleIntent has run, and the user image may still be null right
 * after it returns because it arrives asynchronously.
 */
package app.imageverification

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.ui.base.BaseViewModel
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.sessionlist.SessionItem
import com.zalvario.module.core.data.model.faceResponse.FaceDataModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageVerificationViewModel(private val preferenceManager: AppPreferences, private val authPreferenceManager: AuthPreferences): BaseViewModel() {

    private var scheduleItem: ScheduleItem? = null
    private var sessionItem: SessionItem? = null
    private var retakeAttendance: String? = null
    private var userImage: Bitmap? = null
    /**
     * Starts false; any intent with extras overwrites it, and it becomes false when the key is
     * absent.
     */
    private var isNativeBlink: Boolean? = false
    private var isTestFace = false
    /**
     * Always replaced in handleIntent by setFacialEmail.
     */
    private var facialEmail: String? = TextFormatter.defaultText()

    fun getScheduleItem(): ScheduleItem? {
        return scheduleItem
    }

    fun getSessionItem(): SessionItem? {
        return sessionItem
    }

    fun getRetakeAttendance(): String? {
        return retakeAttendance
    }

    fun getUserImage(): Bitmap? {
        return userImage
    }

    fun setUserImage(userImage: Bitmap?) {
        this.userImage = userImage
    }

    fun getIsNativeBlink(): Boolean? {
        return isNativeBlink
    }

    fun isTestFace(): Boolean{
        return isTestFace
    }

    fun getFacialEmail(): String? {
        return facialEmail
    }

    private fun setFacialEmail(email: String?) {
        facialEmail = email
        // A null or empty email falls back to the stored user id; for example, a missing
        // forgot-credential extra gives the user id.
        if (TextUtils.isEmpty(email)) facialEmail = preferenceManager.getUserId()
    }

    /**
     * Only resets the buzz event title in preferences; no stored face data is touched here.
     */
    fun clearStoredFace() {
        preferenceManager.setBuzzEventTitle(null)
    }

    public override fun handleIntent(intent: Intent) {
        val bundle = intent?.getExtras()

        // Load the stored face image when native facial verification is enabled
        viewModelScope.launch {
            if (preferenceManager.isNativeFacial()) {
                setUserImage(fetchImageData())
            }
        }

        // Without extras, the item fields and flags keep their earlier values.
        if (bundle != null) {
            val sessionItemStr = bundle.getString("session_item")
            if (sessionItemStr != null) {
                // Gson throws on malformed JSON, which would stop handleIntent here.
                sessionItem = Gson().fromJson(
                    sessionItemStr,
                    object : TypeToken<SessionItem?>() {}.type
                )
            }
            val scheduleItemStr = bundle.getString("key_schedule_item")
            if (scheduleItemStr != null) {
                scheduleItem = Gson().fromJson(
                    scheduleItemStr,
                    object : TypeToken<ScheduleItem?>() {}.type
                )
            }
            val retakeStr = bundle.getString("key.is.retake.attendance")
            if (retakeStr != null) {
                retakeAttendance = retakeStr
            }
            isNativeBlink = bundle.getBoolean("key.is.native.blink")
            isTestFace = bundle.getBoolean("key.is.test.face")
        }
        // Runs even with no bundle, so the email then falls back to the user id.
        setFacialEmail(bundle?.getString("forgotCredentialFacialEmail"))
    }

    fun onStart() {

    }

    /**
     * True in the local face test (no attendance session is marked): a detected spoof then neither
     * logs the user out nor records the anomaly as a failed attendance.
     */
    fun isSessionActive(): Boolean = isTestFace

    /**
     * Called when verification cannot go on (out of the allowed region, or the buzz ended): leaves
     * the screen.
     */
    fun refresh() = navigateHome()

    /**
     * Decodes the stored face on the IO dispatcher: parses the faceData JSON into a FaceDataModel
     * and turns its bytes into a bitmap. Returns null when nothing is stored or the byte array is
     * null or empty; BitmapFactory also returns null for bytes it cannot decode.
     */
    private suspend fun fetchImageData() : Bitmap? {
        return withContext(Dispatchers.IO) {
            val gson = Gson()
            val faceDataStr: String? = authPreferenceManager.faceData
            val faceDataModel: FaceDataModel? = if (faceDataStr == null) null else gson.fromJson<FaceDataModel?>(
                faceDataStr,
                object : TypeToken<FaceDataModel?>() {}.type
            )
            var byteArray: ByteArray? = null
            if (faceDataModel != null) {
                byteArray = faceDataModel.byteArray
            }

            if (byteArray == null || byteArray.isEmpty()) null else {
                BitmapFactory.decodeByteArray(
                    byteArray,
                    0,
                    byteArray.size
                )
            }
        }
    }
}
