package app.viewmodel2

import androidx.fragment.app.Fragment
import app.quickfacial.QuickFacialFragment

/** The same native-blink capture as [QuickFacialFragment], under the name the permission screen uses. */
object VerificationFragment {
    fun create(): Fragment = QuickFacialFragment.newInstance()
}
