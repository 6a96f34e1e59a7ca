package theme

import androidx.compose.ui.graphics.Color

/** Background of the quiz and leave screen headers, a dark navy under their white titles and the leave header's red year. */
val HeaderBackground = Color(0xFF0D2C5E)
