/*
 * Supplies the login screen's UI pieces as composable slot lambdas kept on one object, so callers
 * can pass them straight into content parameters instead of writing the Text, Icon and Image calls
 * inline. Each property has a @Composable getter that builds a new lambda on every read. The
 * resources inside a lambda are resolved only when that lambda is invoked during composition, so
 * strings and colors follow the current configuration. Two of the lambdas take a RowScope
 * receiver, which matches the content slot of a Material Button.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import app.theme2.footerFontSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale

object LoginComposables
{
    // Drawn as black at 50% alpha so the hint reads lighter than fully black text.
    val hintText: @Composable () -> Unit
        @Composable
        get() = {
            Text(stringResource(ResourceIds.hintText), color = Color.Black.copy(alpha = 0.5f))
        }

    val placeholder: @Composable () -> Unit
        @Composable
        get() = {

        }

    val placeholderSecond: @Composable () -> Unit
        @Composable
        get() = {

        }

    // The 15.dp end padding keeps the text off the trailing edge of its container, and the size
    // comes from the shared theme value footerFontSize.
    val footerText: @Composable () -> Unit
        @Composable
        get() = {
            Text(
                modifier = Modifier.padding(end = 15.dp),
                text =  stringResource(ResourceIds.footerText),
                color = Color.Black,
                fontWeight = FontWeight.Medium,
                fontSize =  footerFontSize
            )
        }

    // The description comes from resources, so screen readers announce it in the device language.
    val icon: @Composable () -> Unit
        @Composable
        get() = {
            Image(
                painter = painterResource(DrawableRes.headerImage),
                contentDescription = "${stringResource(ResourceIds.imageDescription)}"
            )
        }

    // The tint comes from a color resource instead of Icon's default, which follows
    // LocalContentColor, so the icon keeps this color whatever surrounds it.
    val editIcon: @Composable () -> Unit
        @Composable
        get() = {
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = "Edit icon",
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = ColorRes.editIconTint)
            )
        }
    val subtitle: @Composable () -> Unit
        @Composable
        get() = {
            Text(
                text = "${stringResource(ResourceIds.secondHintText)}",
                color = Color.Black.copy(alpha = .50f),
            )
        }

    val backIcon: @Composable () -> Unit
        @Composable
        get() = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "${stringResource(ResourceIds.secondHintText)}",
                modifier = Modifier.size(22.dp)
            )
        }

    // Uppercasing uses the device's default locale, so the same label can differ between locales;
    // for example, a lowercase i becomes a dotted capital İ under Turkish.
    val buttonLabel: @Composable RowScope.() -> Unit
        @Composable
        get() = {
            Text(
                text = "${stringResource(ResourceIds.buttonLabel).uppercase(Locale.getDefault())}",
                modifier = Modifier.padding(6.dp),
                color = colorResource(id = ColorRes.buttonText),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        }

    val teamsButton: @Composable RowScope.() -> Unit
        @Composable
        get() = {
            Row {
                // ContentScale.Fit scales the image to fit its bounds without cropping, and its
                // 6.dp top padding matches the padding of the text beside it.
                Image(
                    painter = painterResource(DrawableRes.lectureImage),
                    contentDescription = "lecture image",
                    modifier = Modifier.padding(top = 6.dp),
                    contentScale = ContentScale.Fit
                )

                Text(
                    text = "Login Via Teams",
                    modifier = Modifier.padding(6.dp),
                    color = colorResource(id = ColorRes.teamsButtonText),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
}
