package theme

import androidx.compose.ui.graphics.Color

/** Background of the quiz screen header, the app's primary colour (res colour "primary"). */
val HeaderBackground = Color(0xFF1565C0)
