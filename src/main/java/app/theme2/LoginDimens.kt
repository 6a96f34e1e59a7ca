package app.theme2

import androidx.compose.ui.unit.sp

/** Text size of the login screen's footer. */
val footerFontSize = 12.sp
