/*
 * Returns device identification values: the Settings.Secure ANDROID_ID read through the given
 * context's content resolver, and the brand, model and OS release string from android.os.Build.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

class DeviceInfo(private val context: Context) {

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
    }

    fun getBrand(): String {
        return Build.BRAND
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getVersionRelease(): String {
        return Build.VERSION.RELEASE
    }
}
