package app.theme.palette

import androidx.compose.ui.graphics.Color

/** The blue shades and the header gradient used by the sign-in screens. */
object ChannelColors {
    fun shade1(): Color = Color(0xFFE3F2FD)

    fun getShade5(): Color = Color(0xFF1E88E5)

    val shade5: Color
        @JvmName("shade5Value") get() = getShade5()

    /** The dark blue laid over the toolbar's picture. */
    fun getShade11(): Color = Color(0xFF0D47A1)

    fun getGradientStart(): Color = Color(0xFF1565C0)

    fun getGradientEnd(): Color = Color(0xFF42A5F5)
}
