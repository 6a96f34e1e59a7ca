package app.remarks.attachment

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import w0.G0_2

object BackArrowComposables {

    /**
     * Held as one lambda instance in the object, shared by every caller.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            c0.c_2.a(b0.a_2.a.a()),
            contentDescription = "Back Arrow",
            tint = G0_2.b.i()
        )
    }
}
