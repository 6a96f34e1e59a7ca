/*
 * Draws one entry of the question-number strip: the number as one-based text over a circular
 * badge, coloured by whether it is selected, and clickable to report its zero-based index through
 * onSelect.
 */
package pelvito.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ids2.ColorRes
import pelvito.PromptUiModel

class ItemContentRenderer(
    private val items: List<PromptUiModel>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The label is one-based, so index 0 shows "1".
        val questionNumberLabel = (index + 1).toString()
        // The remember keys rebuild the indicator only when index or selectedIndex changes, and
        // the click action only when onSelect or index changes. drawBehind comes before padding,
        // so the badge is centred on the padded box. clickable comes after padding, so only the
        // area inside the padding responds to taps.
        Text(
            text = questionNumberLabel,
            modifier = Modifier
                .drawBehind(remember(index, selectedIndex) { DrawBehindIndicator(index, selectedIndex)::drawIndicatorBehind })
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .clickable(onClick = remember(onSelect, index) { ItemClickAction(onSelect, index)::invoke }),
            color = colorResource(
                if (index == selectedIndex)
                    ColorRes.highlightColor else ColorRes.unselectedTextColor
            ),
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
