package chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A top bar with a back arrow and a search field holding searchKey; every edit goes to onSearch,
 * and the clear icon searches for "". While searchEnabled (a search is running: the callers pass
 * their search loader) a small progress circle shows beside the field.
 */
@Composable
fun SearchTopBar(
    searchKey: String,
    onBackPressed: () -> Unit,
    onSearch: (String) -> Unit,
    searchEnabled: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(top = 24.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBackPressed) { Icon(Icons.Filled.ArrowBack, contentDescription = "Back", tint = Color.Black) }
        TextField(
            value = searchKey,
            onValueChange = onSearch,
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(textColor = Color.Black),
            placeholder = { Text("Search") },
            trailingIcon = {
                if (searchKey.isNotEmpty()) {
                    IconButton(onClick = { onSearch("") }) { Icon(Icons.Filled.Clear, contentDescription = "Clear") }
                }
            },
            modifier = Modifier.weight(1f)
        )
        if (searchEnabled) CircularProgressIndicator(modifier = Modifier.padding(start = 8.dp).size(20.dp))
    }
}
