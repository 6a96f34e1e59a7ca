package testing

import android.Manifest
import android.app.Application
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import androidx.test.core.app.ApplicationProvider
import app.preferences.AppPreferences
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The phone's screen lock and fingerprint sensor, and the time that passes while the app is closed. */
object Phone {
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    /** The phone gets a screen lock and an enrolled fingerprint, which the app may use (USE_BIOMETRIC). */
    fun lockWithFingerprint() {
        shadowOf(context.getSystemService(KeyguardManager::class.java)).apply { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(context).grantPermissions(Manifest.permission.USE_BIOMETRIC)
    }

    /** The enrolled finger touches the sensor: the fingerprint prompt that shows is answered. */
    fun fingerprint() {
        ShadowBiometricPrompt.getCurrentPrompt() ?: error("No fingerprint prompt shows")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    }

    /** The app is closed until its signed-in session (the tokens' expiry that it keeps) has passed, then opened again. */
    fun sessionExpires(screen: Screen) {
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        AppPreferences(context).apply { refreshTokenExpiry = now; refreshTokenExpiryTime = now }
        screen.relaunch()
    }
}
