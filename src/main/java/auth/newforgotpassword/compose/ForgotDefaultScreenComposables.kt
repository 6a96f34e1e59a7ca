/*
 * Provides three composable lambdas, held as fields of one singleton object, that the default
 * forgot-password screen can pass around as ready-made UI pieces: a back-arrow icon, a divider
 * label and a row-scoped button label. Each lambda reads its strings and colours from resources
 * when it is composed, so the text follows the current configuration. Only buttonComposable has a
 * RowScope receiver, so it can only be invoked inside a row scope.
 */
package auth.newforgotpassword.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ids2.R
import androidx.compose.material.icons.filled.ArrowBack
import theme.buttonTextSize
import theme.iconSize
import java.util.Locale

object ForgotDefaultScreenComposables {

    /**
     * The icon is drawn as a square iconSize by iconSize and tinted white. It keeps a content
     * description, so screen readers announce it.
     */
    internal val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back Arrow",
            modifier = Modifier
                .width(iconSize)
                .height(iconSize),
            tint = Color.White,
        )
    }

    /**
     * The label is drawn in black at alpha 0.5, so it appears as half-transparent grey on the
     * background behind it.
     */
    internal val dividerComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.divider_text),
            color = Color.Black.copy(alpha = 0.5f),
        )
    }

    /**
     * The app name is uppercased with the device's default locale, so the result can differ by
     * locale. For example, a lowercase i becomes a dotted capital İ under Turkish rules.
     */
    internal val buttonComposable: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.appname).uppercase(Locale.getDefault()),
            color = colorResource(
                id = R.color.chartreuse_yellow_0_neon_crit_wcag_21_timestamps
            ),
            fontSize = buttonTextSize,
            fontWeight = FontWeight.Bold,
        )
    }
}
