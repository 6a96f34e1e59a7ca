/*
 * Supplies reusable composable lambdas for the inner content of tabs and buttons: Close or
 * FilterList icons tinted from color resources, or text labels read from string resources. Each is
 * stored as a val, so a caller can pass it straight into a content slot. The RowScope receivers
 * match the content slot type of Material3 buttons. None of the lambdas share state; each resolves
 * its resources when it is composed.
 */
package app.ui.assignment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes
import app.ids2.ResourceIds
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import java.util.Locale

internal object AssignmentComposables {
    /**
     * The "FilterTab" content description is the text that accessibility services announce for
     * this icon.
     */
    val filterTabContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.FilterList,
            contentDescription = "FilterTab",
            tint = colorResource(ColorRes.iconTint)
        )
    }

    val closeButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "close"
        )
    }

    /**
     * Shows the buttonLabel string as-is, with 4dp padding around the text.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(4.dp),
            text = stringResource(ResourceIds.buttonLabel)
        )
    }

    /**
     * A null content description marks the icon as decorative, so the enclosing button must
     * describe itself; only the alternate tint sets it apart from secondaryButtonContent.
     */
    val iconButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = colorResource(ColorRes.alternateIconTint)
        )
    }

    val secondaryButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = colorResource(ColorRes.iconTint)
        )
    }

    /**
     * Locale.ROOT keeps the uppercasing the same on every device locale, for example it avoids the
     * Turkish dotted capital I.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(4.dp),
            text = stringResource(ResourceIds.outlinedButtonLabel).uppercase(Locale.ROOT)
        )
    }

    /**
     * Uses the same buttonLabel string as primaryButtonContent, but uppercased.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(4.dp),
            text = stringResource(ResourceIds.buttonLabel).uppercase(Locale.ROOT)
        )
    }
}
