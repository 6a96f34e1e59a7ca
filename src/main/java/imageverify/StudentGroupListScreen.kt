package imageverify

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalvario.module.core.data.model.startAttendanceModel.StudentNameListItem

/**
 * The group layout: a search field, the students with a check box each, and add / clear buttons.
 * Add submits the checked students; clear returns to the single layout.
 */
@Composable
fun StudentGroupListScreen(
    studentList: List<StudentNameListItem>,
    onCheckedChange: (Boolean) -> Unit,
    onValueChange: (String) -> Unit,
    onSubmitClick: () -> Unit,
    isLoading: Boolean,
    onViewMode: () -> Unit,
    onViewModeChange: () -> Unit,
) {
    var query by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = {
                query = it
                onValueChange(it)
            },
            placeholder = StudentGroupListComposables.searchHintText,
            modifier = Modifier.fillMaxWidth()
        )
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp))
        }
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(studentList) { student ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = student.isSelected,
                        enabled = student.isEnable != false,
                        onCheckedChange = {
                            // The item is mutable; the callback makes the view model emit a new
                            // state so the list recomposes.
                            student.isSelected = it
                            onCheckedChange(it)
                        }
                    )
                    Text(text = listOf(student.name.first, student.name.middle, student.name.last)
                        .filter { it.isNotBlank() }.joinToString(" ") + " (" + student.userId + ")")
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            OutlinedButton(onClick = onViewModeChange, modifier = Modifier.weight(1f).padding(4.dp),
                content = StudentGroupListComposables.secondaryButtonContent)
            OutlinedButton(onClick = onSubmitClick, enabled = !isLoading, modifier = Modifier.weight(1f).padding(4.dp),
                content = StudentGroupListComposables.primaryButtonContent)
        }
    }
}
