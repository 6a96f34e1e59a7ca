package theme

import androidx.compose.ui.graphics.Color

/** Background of the login screen behind its background image. */
val LoginBackground = Color(0xFF0D47A1)
