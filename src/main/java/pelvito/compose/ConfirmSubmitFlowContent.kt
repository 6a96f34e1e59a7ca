package pelvito.compose

import R0.d_2
import a0.f1_2
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

// Class: ConfirmSubmitFlowContent
internal class ConfirmSubmitFlowContent(
    private val content: d_2
) {
    /**
     * Renders the stored content on each composition, aligned by TextAlign.b.a().
     */
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        f1_2.b(
            text = content,
            textAlign = TextAlign.b.a(),
        )
    }
}
