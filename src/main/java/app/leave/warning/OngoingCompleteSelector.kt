package app.leave.warning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * Two buttons choosing between on-going warnings (active courses only, [isOnGoing] true) and the
 * completed ones; the chosen one is filled. [expanded] (the screen's card drop-down flag) does not
 * change the selector.
 */
@Composable
fun OngoingCompleteSelector(
    expanded: Boolean,
    isOnGoing: Boolean,
    onClickOnGoing: () -> Unit,
    onClickComplete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        SelectorButton("On going", isOnGoing, Modifier.weight(1f), onClickOnGoing)
        SelectorButton(stringResource(R.string.completed), !isOnGoing, Modifier.weight(1f), onClickComplete)
    }
}

@Composable
private fun SelectorButton(label: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val primary = MaterialTheme.colors.primary
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (selected) primary else Color.Transparent,
            contentColor = if (selected) Color.White else primary
        )
    ) {
        Text(label)
    }
}
