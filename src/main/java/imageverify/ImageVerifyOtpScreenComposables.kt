/*
 * Holds reusable Compose slot lambdas for the image OTP verification screen: placeholder, label,
 * hint and caption texts, back and close icons, and one button's content. Each lambda is stored
 * once in an object, so callers pass the same instance as a slot argument instead of building a
 * new lambda on every recomposition.
 */
package imageverify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import common.buttonTextSize
import app.ids2.ColorRes
import app.ids2.FontRes
import app.ids2.ResourceIds

object ImageVerifyOtpScreenComposables {

    /**
     * Half-opacity black text in FontRes.body_font; labelText, hintText and captionText use this
     * same styling and differ only in their string resource.
     */
    val placeholderText: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.student_id_or_name),
            color = Color.Black.copy(alpha = 0.5f),
            fontFamily = FontFamily(Font(FontRes.body_font))
        )
    }

    /**
     * Tinted with ColorRes.white; the literal "Back" is what accessibility services read aloud,
     * because it is not taken from a string resource.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "Back",
            tint = colorResource(ColorRes.white)
        )
    }

    val labelText: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.enter_student_id),
            color = Color.Black.copy(alpha = 0.5f),
            fontFamily = FontFamily(Font(FontRes.body_font))
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, which lays out its
     * children in a Row; the text uses ColorRes.color_F0592B at the shared buttonTextSize.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.photo_verification),
            color = colorResource(ColorRes.color_F0592B),
            fontSize = buttonTextSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(FontRes.body_font))
        )
    }

    // Uses the same icon as the back button
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "Close",
            tint = colorResource(ColorRes.white)
        )
    }

    /**
     * Shows the string resource ResourceIds.uploadLimiGp in the shared half-opacity body-font
     * style.
     */
    val hintText: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.uploadLimiGp),
            color = Color.Black.copy(alpha = 0.5f),
            fontFamily = FontFamily(Font(FontRes.body_font))
        )
    }

    val captionText: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.comment),
            color = Color.Black.copy(alpha = 0.5f),
            fontFamily = FontFamily(Font(FontRes.body_font))
        )
    }
}
