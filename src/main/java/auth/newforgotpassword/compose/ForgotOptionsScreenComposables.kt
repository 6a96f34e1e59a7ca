/*
 * Builds two row-scoped option entries, phone and email, that differ only in icon, string resource
 * and text alignment. Each entry nests a Row holding a spacer, a decorative icon, another spacer
 * and a label, in that order. Because the icons carry no content description, the label text is
 * what accessibility services read for each option.
 */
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
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import theme.iconEndPadding

object ForgotOptionsScreenComposables {

    /**
     * The phone option is shown first, and it is the only entry that sets textAlign to Start on
     * its label.
     */
    internal val optionsFirstItem: @Composable (RowScope.() -> Unit) = {
        Row {
            // Padding of 10.dp on an empty Spacer applies to every side, so the spacer takes up
            // 20.dp of width before the icon.
            Spacer(modifier = Modifier.padding(10.dp))
            // A null content description makes accessibility skip the icon and leaves the label
            // beside it to describe the option.
            Icon(
                imageVector = Icons.Default.Phone,
                contentDescription = null, // decorative element
                modifier = Modifier.padding(end = iconEndPadding),
                tint = Color.Black,
            )
            // The gap between icon and label is the icon's iconEndPadding plus this spacer's
            // 20.dp. With an iconEndPadding of 8.dp, for example, the gap is 28.dp.
            Spacer(modifier = Modifier.padding(10.dp))
            // The font size is fixed at 16.sp rather than taken from the theme values used by the
            // other screens.
            Text(
                text = stringResource(id = R.string.option_1),
                color = colorResource(id = R.color.white_751_5c_crit_wcag_21_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            )
        }
    }

    /**
     * This lambda mirrors optionsFirstItem, using the Email icon and option_2, but it leaves
     * textAlign at its default.
     */
    internal val optionsSecondItem: @Composable (RowScope.() -> Unit) = {
        Row {
            Spacer(modifier = Modifier.padding(10.dp))
            Icon(
                imageVector = Icons.Default.Email,
                contentDescription = null, // decorative element
                modifier = Modifier.padding(end = iconEndPadding),
                tint = Color.Black,
            )
            Spacer(modifier = Modifier.padding(10.dp))
            Text(
                text = stringResource(id = R.string.option_2),
                color = colorResource(id = R.color.white_751_5c_crit_wcag_21_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
