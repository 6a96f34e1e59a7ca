package common

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes shared by the compose buttons and cards. */
val buttonHeight = 48.dp
val buttonCornerRadius = 8.dp
val buttonTextSize = 16.sp
val cardCornerRadius = 8.dp
val cardElevation = 8.dp
