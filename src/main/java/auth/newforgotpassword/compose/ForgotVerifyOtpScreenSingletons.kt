/*
 * Supplies fixed composable content for the OTP verification screen. One lambda draws a
 * placeholder text in half-transparent black. The other draws a button label with the shared
 * button color, text size and medium weight.
 */
package auth.newforgotpassword.compose

import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ids2.ColorRes
import app.ids2.ResourceIds
import theme.buttonTextSize

internal object ForgotVerifyOtpScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.forgotOtpPlaceholder),
            color = Color.Black.copy(alpha = 0.5f)
        )
    }

    /**
     * The RowScope receiver matches the content slot type of Row-based containers such as
     * Material's Button.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.forgotOtpButtonLabel),
            color = colorResource(ColorRes.buttonText),
            fontSize = buttonTextSize,
            fontWeight = FontWeight.Medium
        )
    }
}
