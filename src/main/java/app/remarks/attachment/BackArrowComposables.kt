/*
 * Holds one composable lambda that draws the filled back-arrow icon tinted white.
 * DisciplinaryRemarksTopBar passes it as the content of its navigation IconButton.
 */
package app.remarks.attachment

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object BackArrowComposables {

    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = "Back Arrow",
            tint = Color.White
        )
    }
}
