/*
 * Stores chat screen UI pieces as composable lambda values in one object, so callers can pass them
 * around as content slots instead of calling functions. The two menu item lambdas have RowScope
 * receivers, so they can only be invoked inside a Row-like container. chatMessageIcon wraps
 * chatMessageSpacer, so any change to the spacer also shows up in the icon.
 */
package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import c0.c_2
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import app.ids2.ColorRes

object ChatMessageComposables {
    /**
     * Passes a null content description, so accessibility services skip this icon; no tint is
     * given, so Icon's default tint applies.
     */
    val chatMessageDivider: @Composable () -> Unit = {
        Icon(
            c_2.a(b0.a_2.a_3.a),
            contentDescription = null
        )
    }

    /**
     * Both menu labels are limited to one line with the given overflow handling, so a long label
     * cannot wrap and grow the menu row.
     */
    val deleteChatMenuItem: @Composable RowScope.() -> Unit = {
        Text(
            "Delete Chat",
            modifier = Q.U_2.l(Modifier, 10.dp, 4.dp, 10.dp, 4.dp),
            color = colorResource(ColorRes.menuItemText),
            overflow = c1.u_2.a.b(),
            maxLines = 1
        )
    }

    val clearChatMenuItem: @Composable RowScope.() -> Unit = {
        Text(
            "Clear Chat",
            modifier = Q.U_2.l(Modifier, 10.dp, 4.dp, 10.dp, 4.dp),
            color = colorResource(ColorRes.menuItemText),
            overflow = c1.u_2.a.b(),
            maxLines = 1
        )
    }

    /**
     * The caller supplies the swipe state and a trigger distance; scale is on, so the indicator
     * grows as it is pulled.
     */
    val refreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { refreshing, y ->
        SwipeRefreshIndicator(
            refreshing,
            y,
            scale = true,
            backgroundColor = colorResource(ColorRes.refreshIndicatorBackground),
            contentColor = colorResource(ColorRes.progressIndicator)
        )
    }

    /**
     * Shows an indeterminate circular progress indicator in the progress indicator color, with
     * Modifier and 20 dp passed through Q.U_2.i.
     */
    val chatMessageSpacer: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Q.U_2.i(Modifier, 20.dp),
            color = colorResource(ColorRes.progressIndicator)
        )
    }

    // Rounded container around the progress indicator above.
    val chatMessageIcon: @Composable () -> Unit = {
        a0.m_2.a(
            shape = X.g_2.c(10.dp),
            content = chatMessageSpacer
        )
    }
}
