/*
 * Holds fixed Compose content lambdas (labels, placeholders and icons) that chat screens pass into
 * composable slots. Each value is built once, when the object is first initialized, and every
 * caller reuses that same lambda instance. Lambdas with a RowScope receiver can be invoked only
 * where a RowScope is supplied. No state is shared between them. Colors and strings come from
 * resources and are resolved at composition time, so they follow the current configuration.
 */
package chat.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import c0.E_2
import c0.c0_2
import c0.c_2
import c0.n0_2
import w0.G0_2
import w0.I0_2

object ChatComponentSingletons {
    /**
     * Menu labels use 12sp, one step smaller than the 13sp button labels below.
     */
    val copyMenuItem: @Composable RowScope.() -> Unit = {
        Text("Copy", fontSize = 12.sp)
    }

    /**
     * With maxLines = 1 and Ellipsis, text wider than the row is cut with "…" instead of wrapping
     * to a second line.
     */
    val chatLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "chat",
            color = colorResource(id = ColorRes.accent),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    val messagePlaceholder: @Composable () -> Unit = {
        Text(
            text = "Type a Message...",
            color = colorResource(id = ColorRes.hintText)
        )
    }

    /**
     * Rotation is applied at draw time only, so the icon keeps its unrotated layout bounds.
     */
    val attachmentIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableRes.attachment),
            contentDescription = "attachment",
            modifier = Modifier.rotate(-125f),
            tint = colorResource(id = ColorRes.accent)
        )
    }

    /**
     * The label is looked up through stringResource during composition, so it follows the active
     * locale.
     */
    val sendButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = ResourceIds.primaryAction),
            color = colorResource(id = ColorRes.buttonText),
            fontSize = 13.sp
        )
    }

    /**
     * The tint is a hard-coded literal passed through I0_2.c rather than a color resource.
     */
    val clearUploadIcon: @Composable () -> Unit = {
        Icon(
            imageVector = E_2.a(Icons.Default),
            contentDescription = "clear upload",
            tint = I0_2.c(0xFF323232)
        )
    }

    /**
     * padding() with no arguments defaults every side to 0.dp, so it adds no space.
     */
    val searchField: @Composable () -> Unit = {
        Text(
            modifier = Modifier.padding(),
            text = "Search Name,Id....",
            color = colorResource(id = ColorRes.searchHint),
            fontSize = 14.sp
        )
    }

    /**
     * Shares the searchHint color with the searchField placeholder, so both render in the same
     * color.
     */
    val emptyIcon: @Composable () -> Unit = {
        Icon(
            imageVector = n0_2.a(Icons.Default),
            contentDescription = "",
            tint = colorResource(id = ColorRes.searchHint)
        )
    }

    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = c_2.a(Icons.Default),
            contentDescription = "Back Arrow",
            tint = G0_2.b.i()
        )
    }

    /**
     * Renders the same text and style as sendButtonText, but as a separate value, so editing one
     * leaves the other unchanged.
     */
    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = ResourceIds.primaryAction),
            color = colorResource(id = ColorRes.buttonText),
            fontSize = 13.sp
        )
    }

    /**
     * Uses the secondary string and color, with the same 13sp size as the primary button labels.
     */
    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = ResourceIds.secondaryAction),
            color = colorResource(id = ColorRes.secondaryButtonText),
            fontSize = 13.sp
        )
    }

    /**
     * Unlike the literal English menu labels, this one is localized through a string resource.
     */
    val resourceMenuItem: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = ResourceIds.menuAction), fontSize = 12.sp)
    }

    val submitButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = ResourceIds.primaryAction),
            color = colorResource(id = ColorRes.buttonText),
            fontSize = 13.sp
        )
    }

    val replyMenuItem: @Composable RowScope.() -> Unit = {
        Text("Reply", fontSize = 12.sp)
    }

    val forwardMenuItem: @Composable RowScope.() -> Unit = {
        Text("Forward", fontSize = 12.sp)
    }

    val copyTextMenuItem: @Composable RowScope.() -> Unit = {
        Text("Copy", fontSize = 12.sp)
    }

    val resourceLabelMenuItem: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = ResourceIds.menuAction), fontSize = 12.sp)
    }

    val quoteReplyMenuItem: @Composable RowScope.() -> Unit = {
        Text("Reply", fontSize = 12.sp)
    }

    val forwardTextMenuItem: @Composable RowScope.() -> Unit = {
        Text("Forward", fontSize = 12.sp)
    }

    /**
     * The offset moves the drawn icon up 4dp without changing the space it takes in layout.
     */
    val chatHeaderIcon: @Composable () -> Unit = {
        Icon(
            imageVector = c0_2.a(Icons.Default),
            contentDescription = "",
            modifier = Modifier
                .offset(y = (-4).dp),
            tint = G0_2.b.a()
        )
    }
}
