/*
 * Holds one composable lambda that draws an icon with no content description, tinted from the
 * attachment icon color resource.
 */
package app.chat

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import c0.c_2
import app.ids2.ColorRes

object AttachmentScreenComposables {
    val attachmentScreenContent: @Composable () -> Unit = {
        Icon(
            c_2.a(b0.a_2.a_3.a),
            contentDescription = null,
            tint = colorResource(ColorRes.attachmentIcon)
        )
    }
}
