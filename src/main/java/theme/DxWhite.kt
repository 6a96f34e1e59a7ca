package theme

import androidx.compose.ui.graphics.Color

/** Plain white screen background (res colour "white"). */
val DxWhite = Color(0xFFFFFFFF)
