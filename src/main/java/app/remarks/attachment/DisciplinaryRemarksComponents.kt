package app.remarks.attachment

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ids2.ColorRes
import app.ui.util.TextFormatter
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

object DisciplinaryRemarksComponents {

    internal class TopBarTitle(private val title: String) {

        @Composable
        fun Content() {
            Text(
                text = TextFormatter.format(title),
                modifier = Q.U_2.i(Modifier, 6.dp),
                fontWeight = W0.C_2.e.h(),
                fontSize = 12.sp
            )
        }
    }

    /**
     * Adapts a plain callback to a class implementing () -> Unit; invoking it just forwards the
     * call.
     */
    internal class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }

    // Flips the expanded state; the callback only runs when the card gets expanded.
    internal class ToggleExpandAction(
        private val onToggle: () -> Unit,
        private val expanded: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            expanded.value = !expanded.value
            // Checked after the flip, so only a collapsed-to-expanded change calls onToggle;
            // collapsing never does.
            if (expanded.value) {
                onToggle()
            }
        }
    }

    internal class ExpandIcon(private val expanded: MutableState<Boolean>) {

        @Composable
        fun Content() {
            Icon(
                if (expanded.value) {
                    c0.e_2.a(b0.a_2.a.a())
                } else {
                    c0.d_2.a(b0.a_2.a.a())
                },
                contentDescription = "",
                tint = colorResource(id = ColorRes.expandIconTint)
            )
        }
    }
}
