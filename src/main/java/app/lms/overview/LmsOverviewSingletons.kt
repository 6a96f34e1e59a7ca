package app.lms.overview

import androidx.compose.runtime.Composable
import app.ids2.ColorRes
import e9.e_2
import e9.i_2
import O0.c_2
import Q.U_2
import X.g_2
import a0.m_2
import a0.u0_2
import r0.h_2
import w0.G0_2

/**
 * Each lambda is created once with this object, so every use shares the same instance.
 * dividerLambda reads spacerLambda only when it runs, after the object is initialised, so
 * declaration order does not matter.
 */
internal object LmsOverviewSingletons {

    /** Refresh indicator drawn in the screen's colours. */
    val refreshIndicatorLambda: @Composable (i_2, d1.h_2) -> Unit =
        { refreshing, f ->
            e_2.a(
                refreshing, f, null, false, true, false,
                c_2.a(ColorRes.refreshIndicatorColor), c_2.a(ColorRes.accentColor), null,
                0f, false, 0f
            )
        }

    /** Indicator in the accent colour, padded by 16 dp. */
    val spacerLambda: @Composable () -> Unit =
        {
            u0_2.a(
                U_2.i(h_2.B, d1.h_2.j(16)),
                c_2.a(ColorRes.accentColor), 0f
            )
        }

    /** Container with a 10 dp shape that hosts [spacerLambda]. */
    val dividerLambda: @Composable () -> Unit =
        {
            val i1 = G0_2.b.i()
            m_2.a(null, g_2.c(d1.h_2.j(10)), i1, 0L, null, 0f, spacerLambda)
        }
}
