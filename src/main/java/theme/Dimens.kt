package theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes of the forgot-password screens. */
object Dimens {
    val screenPadding = 16.dp
    val screenSpacing = 16.dp
    val cardTopPadding = 24.dp
    val cardTopSpacing = 24.dp
    val topPadding = 16.dp
    val topSpacing = 16.dp
    val cardCornerRadius = 12.dp
    val cardElevation = 2.dp
    val contentPadding = 16.dp
    val contentSpacing = 16.dp
    val defaultPadding = 16.dp
    val fieldSpacing = 8.dp
    val labelHorizontalPadding = 16.dp
    val horizontalPadding = 16.dp
    val horizontalSpacing = 16.dp
    val titleTopPadding = 16.dp
    val credentialSpacing = 8.dp
    val credentialTextSize = 16.sp
    val linkTextSize = 12.sp
    val buttonHeight = 48.dp
    val buttonCornerRadius = 8.dp
    val buttonVerticalPadding = 16.dp
    val fieldCornerRadius = 8.dp
    val borderCornerRadius = 8.dp
    val fieldBottomSpacing = 8.dp
    val bottomSpacing = 16.dp
    val cornerRadius = 8.dp
    val strokeWidth = 1.dp
    val toolbarHeight = 160.dp
    val titleStartPadding = 16.dp
    val subtitlePadding = 4.dp
    val profileRowPadding = 16.dp
    val profileImageSize = 120.dp
    val closeRowHeight = 56.dp
    val closeRowPadding = 8.dp
    val closeIconSize = 40.dp
    val iconTopPadding = 24.dp
    val iconSize = 80.dp
}

val buttonTextSize = 16.sp
val successButtonTextSize = 16.sp
val iconSize = 24.dp
val iconEndPadding = 8.dp
