package app.lms.overview

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

/**
 * Head of the leave page: the request type, which opens a drop-down of [list] (a choice goes to
 * [onItemSelected]), and the button that opens a new request of the type ([onBackNavigationPressed]).
 */
@Composable
fun topBar(
    selectedItem: String,
    list: List<String>,
    onBackNavigationPressed: () -> Unit,
    onItemSelected: (String) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val titleScale = animateFloatAsState(if (expanded.value) 1.2f else 1f, label = "titleScale")
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier.clickable(onClick = ExpandAction(expanded)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = selectedItem, fontSize = 16.sp, fontWeight = FontWeight.W600)
                LabelTextContent(titleScale).render()
            }
            DropdownMenu(expanded = expanded.value, onDismissRequest = DismissMenuAction(expanded)) {
                DropdownMenuContent(scrollState, list, onItemSelected, expanded, 0).renderMenu(this)
            }
        }
        IconButton(onClick = onBackNavigationPressed) {
            Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.lms_new_request))
        }
    }
}
