/*
 * Holds an annotated string and shows it as a single centered Material Text within a flow row.
 * Passing the annotated string straight to Text keeps any span styles it carries. The content is
 * fixed at construction, so each composition renders the same text.
 */
package pelvito.compose

import androidx.compose.material.Text
import androidx.compose.ui.text.AnnotatedString as d_2
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

// Class: ConfirmSubmitFlowContent
@OptIn(ExperimentalLayoutApi::class)
internal class ConfirmSubmitFlowContent(
    private val content: d_2
) {
    /**
     * Renders the stored content on each composition, aligned by TextAlign.Center.
     */
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        Text(
            text = content,
            textAlign = TextAlign.Center,
        )
    }
}
