/*
 * Supplies fixed composable content for the set-new-password screen: two placeholder texts in
 * half-transparent black and a button label styled like the OTP screen's. Each lambda is an object
 * property, so only one instance of it exists.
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
import java.util.Locale

internal object SetNewPasswordScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.newPasswordPlaceholder),
            color = Color.Black.copy(0.5f),
        )
    }

    val lambda2: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.secondPasswordPlaceholder),
            color = Color.Black.copy(0.5f)
        )
    }

    /**
     * The label is uppercased with the JVM default locale, so locale-specific casing such as the
     * Turkish dotted i follows that default rather than a fixed locale.
     */
    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.setPasswordButtonLabel).uppercase(Locale.getDefault()),
            color = colorResource(ColorRes.buttonText),
            fontSize = buttonTextSize,
            fontWeight = FontWeight.Medium
        )
    }
}
