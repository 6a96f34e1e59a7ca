/*
 * Holds two composable text lambdas for permission-prompt buttons: "Nope" and "Okay" share the
 * same modifier and style, and "Okay" also sets a colour.
 */
package app.ui.util

import Q.U_2
import Q.f0_2
import a0.f1_2
import a0.h0_2
import androidx.compose.runtime.Composable
import r0.h_2

object PermissionsComposables{
    val nopeButtonLambda: @Composable f0_2.() -> Unit = { f1_2.c(modifier = U_2.i(h_2.B, d1.h_2.j(8)),style = h0_2.a.c.f(), text = "Nope") }
    val okayButtonLambda: @Composable f0_2.() -> Unit = { f1_2.c(
        modifier = U_2.i(h_2.B, d1.h_2.j(8)),
        style = h0_2.a.c.f(),
        color = h0_2.a.a.j(), text = "Okay") }
}
