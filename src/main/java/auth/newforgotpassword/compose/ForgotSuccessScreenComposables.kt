/*
 * Supplies one row-scoped lambda that shows the success string in medium weight. It uses the same
 * colour resource as the default screen's button label but takes its size from
 * successButtonTextSize.
 */
package auth.newforgotpassword.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ids2.R
import theme.successButtonTextSize

object ForgotSuccessScreenComposables {

    internal val successText: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.default_success),
            color = colorResource(
                id = R.color.chartreuse_yellow_0_neon_crit_wcag_21_timestamps
            ),
            fontSize = successButtonTextSize,
            fontWeight = FontWeight.Medium,
        )
    }
}
