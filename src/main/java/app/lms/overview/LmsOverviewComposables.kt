/*
 * Holds reusable Compose content lambdas that callers pass as slots to Material components: icons,
 * labels, a header row and a divider. Each lambda is stored once in the object, so every caller
 * shares the same instance. The lambdas with a RowScope receiver fit row-based slots such as
 * button and dropdown item content. Label text is read from ResourceIds string resources at
 * composition time. dividerContent composes spacerContent inside a Surface, so a change to
 * spacerContent also shows in dividerContent.
 */
package app.lms.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Upload
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ResourceIds

// Compose content lambdas for LmsOverviewComposables
object LmsOverviewComposables {

    /**
     * With the tint set to Color.Unspecified, no colour filter is applied, so the arrow keeps the
     * vector's own fill colour.
     */
    val backArrowIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, contentDescription = "Back Arrow", tint = Color.Unspecified)
    }


    /**
     * The RowScope receiver lets this lambda fill DropdownMenuItem's row-based content slot.
     */
    val dropdownMenuItemContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.dropdownItemLabel))
    }

    /**
     * Draws nothing, for slots that need content but should show none.
     */
    val emptyContent: @Composable () -> Unit = {
    }
val headerRowContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Kotlin's uppercase() ignores the device locale, so the title is upper-cased the same way
        // everywhere.
        Text(
            text =stringResource(ResourceIds.headerTitle).uppercase(),
            color = Color.Unspecified,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.buttonLabel), modifier = Modifier.padding(4.dp))
    }

    val unlabeledIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "",
            tint = Color.Red,
        )
    }

    /**
     * Has the same text and style as secondaryTextContent, but is a separate lambda, so editing
     * one leaves the other unchanged.
     */
    val styledTextContent: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.smallLabel),
            style = TextStyle(color = Color.Gray, fontSize = 10.sp, fontStyle = FontStyle.Normal)
        )
    }

    val closeIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "close")
    }

    val secondaryTextContent: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.smallLabel),
            style = TextStyle(color = Color.Gray, fontSize = 10.sp, fontStyle = FontStyle.Normal)
        )
    }

    /**
     * Despite the name, this draws a Divider line with 16dp of padding on every side.
     */
    val spacerContent: @Composable () -> Unit  = {
        Divider(
            modifier = Modifier.padding(16.dp),
            color = colorResource(ResourceIds.dividerColor),
        )
    }

    // Rounded surface wrapping the divider content
    val dividerContent: @Composable () -> Unit = {
        Surface(
            shape = RoundedCornerShape(10.dp),
            color = Color.Unspecified
        ) {
            // The divider is drawn inside a surface whose corners are rounded by 10dp.
            spacerContent()
        }}

    /**
     * Fixes the icon at 16dp, smaller than Icon's default of 24dp.
     */
    val uploadIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Upload,
            contentDescription = "upload",
            modifier = Modifier.size(16.dp),
            tint = Color.DarkGray
        )
    }

    /**
     * Uses the same 4dp text padding as buttonContent, so outlined and filled buttons size their
     * labels alike.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.outlinedButtonLabel), modifier = Modifier.padding(4.dp))
    }

}
