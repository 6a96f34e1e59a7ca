package app.ui.assignment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.assignment.RadioGroupModel
import app.ids2.ColorRes

/**
 * Bottom sheet listing [items] as radio rows. A row tap reports its index through
 * [onRadioItemSelected]; the close icon calls [onApplyClicked]; Apply hands the selected item
 * (isSelected == true) to [onCourseSelected], and does nothing when none is selected. Reset is
 * shown only when [isFilter] is true and [onResetClicked] is given.
 */
@Composable
fun deliveriesBottomSheet(
    title: String,
    items: List<RadioGroupModel>,
    onRadioItemSelected: (Int) -> Unit,
    onApplyClicked: () -> Unit,
    onCourseSelected: (RadioGroupModel) -> Unit,
    isFilter: Boolean = false,
    onResetClicked: (() -> Unit)? = null,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = colorResource(ColorRes.primaryText),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            IconButton(onClick = onApplyClicked, content = AssignmentComposables.closeButtonContent)
        }
        LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
            itemsIndexed(items) { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onRadioItemSelected(index) }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = item.isSelected == true,
                        onClick = { onRadioItemSelected(index) }
                    )
                    Column {
                        Text(text = item.title, color = colorResource(ColorRes.primaryText), fontSize = 14.sp)
                        if (!item.subtitle.isNullOrEmpty()) {
                            Text(text = item.subtitle, color = colorResource(ColorRes.secondaryText), fontSize = 12.sp)
                        }
                    }
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
        ) {
            if (isFilter && onResetClicked != null) {
                OutlinedButton(onClick = onResetClicked) { Text(text = "Reset") }
            }
            Button(onClick = {
                items.firstOrNull { it.isSelected == true }?.let(onCourseSelected)
            }) { Text(text = "Apply") }
        }
    }
}
