package app.quickfacial

import androidx.fragment.app.Fragment
import app.viewmodel.CameraFragment

/**
 * The native-blink capture: the camera fragment, whose BlinkViewModel looks for a blink in the
 * eyes' open probabilities before the picture is taken.
 */
object QuickFacialFragment {
    fun newInstance(): Fragment = CameraFragment.newInstance(false)
}
