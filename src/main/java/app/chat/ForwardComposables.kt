/*
 * Stores forward screen UI pieces as composable lambdas; forwardIcon wraps forwardSpacer, so both
 * show the same progress indicator.
 */
package app.chat

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import c0.B_2
import app.ids2.ColorRes

object ForwardComposables {
    /**
     * Builds the same progress indicator as chatMessageSpacer: 20 dp through Q.U_2.i, in the
     * progress indicator color.
     */
    val forwardSpacer: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Q.U_2.i(Modifier, 20.dp),
            color = colorResource(ColorRes.progressIndicator)
        )
    }

    // Rounded container around the progress indicator above.
    val forwardIcon: @Composable () -> Unit = {
        a0.m_2.a(
            shape = X.g_2.c(10.dp),
            content = forwardSpacer
        )
    }

    /**
     * Sets a text description, so accessibility services announce this icon as "clear"; its tint
     * comes from the clear icon color resource.
     */
    val clearIcon: @Composable () -> Unit = {
        Icon(
            B_2.a(b0.a_2.a.a()),
            contentDescription = "clear",
            tint = colorResource(ColorRes.clearIcon)
        )
    }
}
