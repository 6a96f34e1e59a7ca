package auth.newforgotpassword.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.R
import c0.L_2
import c0.h0_2
import theme.iconEndPadding

object ForgotOptionsScreenComposables {

    /**
     * An empty Spacer with padding(10.dp) measures 20.dp each way, because padding applies to both
     * sides, giving 20.dp before the icon and 20.dp before the text.
     */
    internal val optionsFirstItem: @Composable (RowScope.() -> Unit) = {
        Row {
            Spacer(modifier = Modifier.padding(10.dp))
            // A null contentDescription makes screen readers skip the icon. The text beside it
            // carries the meaning.
            Icon(
                imageVector = h0_2.a(Icons.Default),
                contentDescription = null, // decorative element
                modifier = Modifier.padding(end = iconEndPadding),
                tint = Color.a(),
            )
            Spacer(modifier = Modifier.padding(10.dp))
            Text(
                text = stringResource(id = R.string.option_1),
                color = colorResource(id = R.color.white_751_5c_crit_wcag_21_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.e(),
                textAlign = TextAlign.f(),
            )
        }
    }

    /**
     * Same layout as optionsFirstItem, except no textAlign is set on the text.
     */
    internal val optionsSecondItem: @Composable (RowScope.() -> Unit) = {
        Row {
            Spacer(modifier = Modifier.padding(10.dp))
            Icon(
                imageVector = L_2.a(Icons.Default),
                contentDescription = null, // decorative element
                modifier = Modifier.padding(end = iconEndPadding),
                tint = Color.a(),
            )
            Spacer(modifier = Modifier.padding(10.dp))
            Text(
                text = stringResource(id = R.string.option_2),
                color = colorResource(id = R.color.white_751_5c_crit_wcag_21_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.e(),
            )
        }
    }
}
