/*
 * Keeps a blink flag as LiveData for observers and exposes face-related preference values, each
 * read fresh from AppPreferences on every access.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel

class BlinkViewModel(private val preferenceManager: AppPreferences) : BaseViewModel() {

    private val mutableBlinkState = MutableLiveData<Boolean>()
    val blinkState: LiveData<Boolean> = mutableBlinkState
    /**
     * Plain flag with no link to blinkState; setBlinkStateValue does not change it.
     */
    var blinked: Boolean = false

    val isPreferenceSet get() = preferenceManager.isFaceAnomaly
    val preferenceText get() = preferenceManager.faceVerifyType
    val isPreferenceActive get() = preferenceManager.isNativeFacial
    val preferenceLabel get() = preferenceManager.studentDescriptors

    /**
     * No camera can be used on this device: the verification screen is left.
     */
    fun onCameraUnavailable() = navigateHome()

    fun setBlinkStateValue(isBlinked: Boolean) {
        // Setting value directly requires the main thread; observers receive each new value.
        this.mutableBlinkState.value = isBlinked
    }
}
