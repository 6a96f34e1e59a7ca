/*
 * Draws a one-line row for the first attachment of a discussion edit model, with an icon chosen
 * from that attachment's extension and a grey label showing the extension itself. The class only
 * holds the model and reads it again each time drawLikeContent is composed.
 */
package velritec

import W0.C_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import b0.a_2
import c0.T_2
import c0.i0_2
import c0.u0_2
import c1.u_2

internal class DiscussionLikeContent(
    private val attachment: DiscussionEditModel
) {
    @Composable
    internal fun drawLikeContent() {
        // Index 0 throws on an empty attachments list, so callers must pass a model with at least
        // one entry; the element itself may be null, which the safe calls below handle.
        val att = attachment.attachments()[0]
        // A null attachment or extension gives the label the literal text null.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.Top
        ) {
            // Icon
            Icon(
                imageVector = when {
                    // The pdf test runs first, so an extension containing both pdf and docs gets
                    // the pdf icon; a null extension fails both tests and takes the else branch.
                    att?.extension?.contains("pdf") == true  -> (i0_2.a(a_2.a.a()))
                    att?.extension?.contains("docs") == true -> (u0_2.a(a_2.a.a()))
                    else                                        -> (T_2.a(a_2.a.a()))
                },
                contentDescription = "like",
                modifier            = Modifier.padding(6.dp),
                tint                = Color(0xFF6B7280)
            )
            // Label
            Text(
                text       = "${att?.extension}",
                modifier   = Modifier.padding(start = 6.dp, top = 10.dp, end = 5.dp),
                color      = Color(0xFF6B7280),
                fontSize   = 12.sp,
                fontWeight = C_2.e.d(),
                overflow   = u_2.a.b(),
                maxLines   = 1
            )
        }
    }
}
